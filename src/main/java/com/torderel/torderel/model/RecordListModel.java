/*
 * Serializable transaction-record row built from server JSON by fromJson. The parser copies order
 * fields as strings, adds the account taken from the supplied UserModel, and may rewrite the
 * result and type values. The result is rewritten depending on the typeCode argument, and the type
 * is overridden when a "37" key is present. id is never set by the parser and must be assigned by
 * callers through setId.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.torderel.torderel.util.JsonUtil;

/*******************************************************************************
 * @ClassName: RecordListModel
 * @Description: 交易记录列表实体类
 * 
 ******************************************************************************/
public class RecordListModel implements Serializable {

    /**
     * 记录ID
     */
    private int id;

    /**
     * 订单标题
     */
    private String ordTitle;

    /**
     * 订单交易时间
     */
    private String ordTime;

    /**
     * 订单结果
     */
    private String ordResult;

    /**
     * 订单流水号
     */
    private String ordSerial;

    /**
     * 商户ID
     */
    private String merId;

    /**
     * 商户名称
     */
    private String merName;

    /**
     * 产品ID
     */
    private String proId;

    /**
     * 产品名称
     */
    private String proName;

    /**
     * 订单金额
     */
    private String ordMoney;

    /**
     * 订单类型
     */
    private String ordType;

    /**
     * 用户账号
     */
    private String userAccount;
    
    /** 商品名称 */
    private String goodsName;

    /***************************************************************************
     * <br>功能简述: 获取交易记录明细JSON对象转化为交易记录列表实体类的方法
     ***************************************************************************/
    public static RecordListModel fromJson(UserModel userModel, JSONObject data, String typeCode) {
        // Null data gives a null record, so callers must check before use.
        if (null == data)
            return null;
        RecordListModel recordListModel = new RecordListModel();

        // All values are read into locals first; ordResult and ordType may be replaced before they
        // are stored.
        String ord_serial = JsonUtil.optString(data, "ordSerial");
        String ordTime = JsonUtil.optString(data, "ordTime");
        String ordTitle = JsonUtil.optString(data, "ordTitle");
        String merId = JsonUtil.optString(data, "merId");
        String merName = JsonUtil.optString(data, "merName");
        String proId = JsonUtil.optString(data, "proId");
        String proName = JsonUtil.optString(data, "proName");
        String ordMoney = JsonUtil.optString(data, "ordMoney");
        String ordType = JsonUtil.optString(data, "ordType");
        String ordResult = JsonUtil.optString(data, "ordResult");
        String goodsName = JsonUtil.optString(data, "goodsName");

        recordListModel.setOrdSerial(ord_serial);
        recordListModel.setOrdTime(ordTime);
        recordListModel.setOrdTitle(ordTitle);
        recordListModel.setMerId(merId);
        recordListModel.setMerName(merName);
        recordListModel.setProId(proId);
        recordListModel.setProName(proName);
        recordListModel.setOrdMoney(ordMoney);
        recordListModel.setOrdType(ordType);
        recordListModel.setGoodsName(goodsName);

        // userModel is dereferenced without a check, so it must be non-null whenever data is
        // non-null.
        recordListModel.setUserAccount(userModel.getUserAccount());

        // Example: typeCode "2" with ordResult "1" stores "2", while typeCode "2" with ordResult
        // "0" stores "0" unchanged. Putting the constants first makes a null typeCode or ordResult
        // fall through to the else branch instead of throwing.
        if ("2".equals(typeCode) && "1".equals(ordResult)) {
            //typeCode为"2"时，结果为"1"的订单记为"2"
            recordListModel.setOrdResult("2");
        } else {
            recordListModel.setOrdResult(ordResult);
        }

        //存在"37"字段时，以其值作为订单类型
        if (data.has("37")) {
            // Runs after the "ordType" value was already set, so it replaces it. has() tests only
            // that the key exists, so a present "37" key wins even if its value is empty.
            ordType = JsonUtil.optString(data, "37");
            recordListModel.setOrdType(ordType);
        }
        return recordListModel;
    }

    public String getOrdTitle() {
        return ordTitle;
    }

    /**
     * The only way id gets a value; fromJson leaves it 0.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setOrdTitle(String ordTitle) {
        this.ordTitle = ordTitle;
    }

    public String getOrdTime() {
        return ordTime;
    }

    public void setOrdTime(String ordTime) {
        this.ordTime = ordTime;
    }

    public String getOrdResult() {
        return ordResult;
    }

    public void setOrdResult(String ordResult) {
        this.ordResult = ordResult;
    }

    public String getOrdSerial() {
        return ordSerial;
    }

    public void setOrdSerial(String ordSerial) {
        this.ordSerial = ordSerial;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getOrdMoney() {
        return ordMoney;
    }

    public void setOrdMoney(String ordMoney) {
        this.ordMoney = ordMoney;
    }

    public String getOrdType() {
        return ordType;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @Override
    public String toString() {
        // Lists every field, id included, for log output.
        return "RecordListModel [id=" + id + ", ordTitle=" + ordTitle
                + ", ordTime=" + ordTime + ", ordResult=" + ordResult
                + ", ordSerial=" + ordSerial + ", merId=" + merId
                + ", merName=" + merName + ", proId=" + proId + ", proName="
                + proName + ", ordMoney=" + ordMoney + ", ordType=" + ordType
                + ", userAccount=" + userAccount + ", goodsName=" + goodsName
                + "]";
    }
}
