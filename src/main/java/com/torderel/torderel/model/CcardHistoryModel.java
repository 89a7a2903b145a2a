/*
 * Represents a previously used card parsed from a JSON object. parse copies the member id, card
 * number, card type and holder. It then uses the "bank" value either as the bank abbreviation or,
 * when CommonUtils.isValidString rejects that value, records a bank id of 0 instead. bankName has
 * no setter and stays null; cardStatus changes only through setCardStatus.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

/**
 * 历史卡
 */
public class CcardHistoryModel implements Serializable {

    /**
     * Fixed stream identity for Java serialization; keep it unchanged so that stored instances
     * still deserialize.
     */
    private static final long serialVersionUID = 532479657346631087L;
    /**
     * Stays 0 until parse or setMemberId assigns it.
     */
    private long memberId = 0;
    /** 银行卡号,*/
    private String cardNum;
    /** 卡类型*/
    private int cardType;
    private String cardholder;
    public String getCardNum() {
        return cardNum;
    }
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    /**
     * This setter appears before the field it writes; Java allows members in any order, and the
     * bank fields are declared just below.
     */
    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    /** 银行缩略词*/
    private String bankAbbrev;
    /** 银行ID*/
    private Long bankId;

    /** 银行名称*/
    private String bankName;
    /** 银行卡状态*/
    private int cardStatus;

    /**
     * Returns null for a null object; otherwise it returns a model even when every key is missing.
     */
    public static CcardHistoryModel parse(JSONObject json) {
        CcardHistoryModel model = null;
        if (json == null) {
            return model;
        }
        model = new CcardHistoryModel();
        model.setMemberId(JsonUtil.optLong(json, "memberId"));
        model.setCardNum(JsonUtil.optString(json, "cardNum"));
        model.setCardType(JsonUtil.optInt(json, "cardType"));
        model.setCardholder(JsonUtil.optString(json, "cardholder"));
        // Exactly one of bankAbbrev and bankId is filled. If isValidString accepts the bank value,
        // bankAbbrev holds it and bankId stays null. Otherwise bankAbbrev stays null and bankId
        // becomes 0, so callers must null-check bankId before unboxing it.
        String bank = JsonUtil.optString(json, "bank");
        if (CommonUtils.isValidString(bank)) {
            model.setBankAbbrev(bank);
        } else {
            model.setBankId(0l);
        }
        return model;
    }

    public int getCardStatus() {
        return cardStatus;
    }
    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
    public String getCardholder() {
        return cardholder;
    }
    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }
    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }
    public String getBankAbbrev() {
        return bankAbbrev;
    }
    
    
    public void setBankAbbrev(String bankAbbrev) {
        this.bankAbbrev = bankAbbrev;
    }
    public Long getBankId() {
        return bankId;
    }
    
    
    /**
     * The output covers every field except cardStatus.
     */
    @Override
    public String toString() {
        return "CcardHistoryModel [mMemberId=" + memberId + ", mCardNum=" + cardNum + ", mCardType=" + cardType
                + ", mCardholder=" + cardholder + ", mBankAbbrev=" + bankAbbrev + ", mBankId=" + bankId
                + ", mBankName=" + bankName + "]";
    }
    
    
}
