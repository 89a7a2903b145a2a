/*
 * Holds one bank or bank-card record, built from a JSON reply by one of two static factories or
 * filled through setters. parseBank reads only the bank's id and name, and parseCard reads the
 * card-side fields plus the bank name. A model from either factory therefore leaves the other
 * factory's fields at their declared defaults. Both factories return null for a null object.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

/**
 * 银行卡模型
 */
public class BankCardModel implements Serializable {

    /**
     * Fixed stream identity for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize into this class.
     */
    private static final long serialVersionUID = 2142224151639355082L;
    /** 银行ID */
    private Long bankId = -1L;
    /** 身份证号码 */
    private String identityCode = "";
    /** 银行名称 */
    private String bankName = "";
    /** 持卡人姓名 */
    private String cardHolder = "";
    /** 银行代号 */
    private String bankAbbrev = "";
    /** 卡号 */
    private String cardNo = "";
    /** 预留手机号 */
    private String mobileNo;
    /** 卡类型 */
    private int cardType = 0;
    /** 银行卡状态 */
    private int cardStatus = 0;

    /**
     * Sets only bankId and bankName. identityCode, cardNo and cardHolder keep their empty-string
     * defaults, mobileNo stays null because it has no initializer, and cardType and cardStatus
     * stay 0.
     */
    public static BankCardModel parseBank(JSONObject json) {
        BankCardModel model = null;
        if (json == null) {
            return model;
        }
        model = new BankCardModel();
        model.setBankId(JsonUtil.optLong(json, "bankId"));
        model.setBankName(JsonUtil.optString(json, "bankName"));
        return model;
    }

    /**
     * bankId is never assigned here, so a model from this factory keeps bankId at -1 and
     * bankAbbrev at its empty default, while bankName comes from the same key parseBank reads.
     */
    public static BankCardModel parseCard(JSONObject json) {
        BankCardModel model = null;
        if (json == null) {
            return model;
        }
        model = new BankCardModel();
        model.setIdentityCode(JsonUtil.optString(json, "identityCode"));
        model.setCardNo(JsonUtil.optString(json, "cardNo"));
        model.setCardHolder(JsonUtil.optString(json, "cardHolder"));
        model.setMobileNo(JsonUtil.optString(json, "mobileNo"));
        model.setBankName(JsonUtil.optString(json, "bankName"));
        return model;
    }

    public Long getBankId() {
        return bankId;
    }

    /**
     * cardType, cardStatus and bankAbbrev are not read by either factory; only their setters
     * change them from the defaults 0, 0 and empty.
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setBankAbbrev(String bankAbbrev) {
        this.bankAbbrev = bankAbbrev;
    }

    public String getBankAbbrev() {
        return bankAbbrev;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getCardType() {
        return cardType;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    /**
     * The display text is the bank name alone, so two cards from the same bank print identically,
     * and the result is null if setBankName was given null.
     */
    @Override
    public String toString() {
        return bankName;
    }

}
