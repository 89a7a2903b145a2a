/*
 * Holds a flat set of String values for a payment reply: account and address details, counters,
 * three tiered groups of quantity, price and amount, and a status, remark, error code and
 * description. There is no parse factory and no conversion. Each value stays as the text its
 * filler stored, and callers must convert numbers themselves. A field that was never set stays
 * null.
 */
package com.torderel.torderel.model;

import java.io.Serializable;

public class WegPayModel implements Serializable{
    /**
     * Fixed stream identity for Java serialization; instances serialized under another value fail
     * to deserialize into this class.
     */
    private static final long serialVersionUID = -4599017994820906991L;
    /**
     * 充值透支金额
     */
    private String proMoney;
    /**
     * 用户户名
     */
    private String userName;
    /**
     * 营业区域
     */
    private String billOrganArea;
    /**
     * 用电地址
     */
    private String userAddress;
    /**
     * 表序列号
     */
    private String serialNum;
    /**
     * 电表可购电次数
     */
    private String buyElecCount;
    /**
     * 追补电量
     */
    private String addElec;
    /**
     * 抄表止数扣电量
     */
    private String deductElec;
    /**
     * 剩余算费金额
     */
    private String surplusMoney;
    /**
     * 套内搭接费标志
     */
    private String netlistIssuedType;
    /**
     * 剩余限量金额
     */
    private String limitedMoney;
    /**
     * 电表购电次数
     */
    private String buyElecNum;
    /**
     * 电表总购电量
     */
    private String buyElecTotal;
    /**
     * 第一档购电余量
     * */
    private String firstGearElec;
    /**
     * 第一档购电价格
     * */
    private String firstGearPrice;
    /**
     * 第一档购电金额
     * */
    private String firstGearMoney;
    /**
     * 第一档购电电费
     * */
    private String firstGearSurplus;
    /**
     * 第二档购电余量
     * */
    private String secondGearElec;
    /**
     * 第二档购电价格
     * */
    private String secondGearPrice;
    /**
     * 第二档购电金额
     * */
    private String secondGearMoney;
    /**
     * 第二档购电电费
     * */
    private String secondGearSurplus;
    /**
     * 第三档购电余量
     * */
    private String thirdGearElec;
    /**
     * 第三档购电价格
     * */
    private String thirdGearPrice;
    /**
     * 第三档购电金额
     * */
    private String thirdGearMoney;
    /**
     * 返回当前操作状态
     * */
    private String status;
    /**
     * 电表号
     * */
    private String remark;
    /**
     * 返回错误码
     * */
    private String errorCode;
    /**
     * 返回说明
     * */
    private String description;
    
    
    /**
     * Money-like values such as this one are kept as text, so an empty string and null remain
     * distinct and no rounding or formatting is applied here.
     */
    public String getProMoney() {
        return proMoney;
    }

    public void setProMoney(String proMoney) {
        this.proMoney = proMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBillOrganArea() {
        return billOrganArea;
    }

    public void setBillOrganArea(String billOrganArea) {
        this.billOrganArea = billOrganArea;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * The two purchase-count fields, buyElecCount and buyElecNum, are independent strings; nothing
     * in this class relates one to the other.
     */
    public String getBuyElecCount() {
        return buyElecCount;
    }

    public void setBuyElecCount(String buyElecCount) {
        this.buyElecCount = buyElecCount;
    }

    public String getAddElec() {
        return addElec;
    }

    public void setAddElec(String addElec) {
        this.addElec = addElec;
    }

    public String getDeductElec() {
        return deductElec;
    }

    public void setDeductElec(String deductElec) {
        this.deductElec = deductElec;
    }

    public String getSurplusMoney() {
        return surplusMoney;
    }

    public void setSurplusMoney(String surplusMoney) {
        this.surplusMoney = surplusMoney;
    }

    public String getNetlistIssuedType() {
        return netlistIssuedType;
    }

    public void setNetlistIssuedType(String netlistIssuedType) {
        this.netlistIssuedType = netlistIssuedType;
    }

    public String getLimitedMoney() {
        return limitedMoney;
    }

    public void setLimitedMoney(String limitedMoney) {
        this.limitedMoney = limitedMoney;
    }

    public String getBuyElecNum() {
        return buyElecNum;
    }

    public void setBuyElecNum(String buyElecNum) {
        this.buyElecNum = buyElecNum;
    }

    public String getBuyElecTotal() {
        return buyElecTotal;
    }

    public void setBuyElecTotal(String buyElecTotal) {
        this.buyElecTotal = buyElecTotal;
    }

    /**
     * The first and second tiers each have four fields (Elec, Price, Money and Surplus), while the
     * third tier has only Elec, Price and Money. Code that walks the tiers must treat the third
     * tier as having three values.
     */
    public String getFirstGearElec() {
        return firstGearElec;
    }

    public void setFirstGearElec(String firstGearElec) {
        this.firstGearElec = firstGearElec;
    }

    public String getFirstGearMoney() {
        return firstGearMoney;
    }

    public void setFirstGearPrice(String firstGearPrice) {
        this.firstGearPrice = firstGearPrice;
    }

    public String getFirstGearPrice() {
        return firstGearPrice;
    }

    public String getFirstGearSurplus() {
        return firstGearSurplus;
    }

    public void setFirstGearMoney(String firstGearMoney) {
        this.firstGearMoney = firstGearMoney;
    }

    public String getSecondGearElec() {
        return secondGearElec;
    }

    public void setFirstGearSurplus(String firstGearSurplus) {
        this.firstGearSurplus = firstGearSurplus;
    }

    public String getSecondGearMoney() {
        return secondGearMoney;
    }

    public void setSecondGearElec(String secondGearElec) {
        this.secondGearElec = secondGearElec;
    }

    public String getSecondGearSurplus() {
        return secondGearSurplus;
    }

    public void setSecondGearPrice(String secondGearPrice) {
        this.secondGearPrice = secondGearPrice;
    }

    public String getSecondGearPrice() {
        return secondGearPrice;
    }

    public String getThirdGearElec() {
        return thirdGearElec;
    }

    public void setSecondGearMoney(String secondGearMoney) {
        this.secondGearMoney = secondGearMoney;
    }

    public String getThirdGearMoney() {
        return thirdGearMoney;
    }

    public void setSecondGearSurplus(String secondGearSurplus) {
        this.secondGearSurplus = secondGearSurplus;
    }
    
    /**
     * errorCode arrives as text, so a numeric code is compared as a string, for example "0" rather
     * than 0.
     */
    public String getErrorCode() {
        return errorCode;
    }
    
    public void setThirdGearElec(String thirdGearElec) {
        this.thirdGearElec = thirdGearElec;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getThirdGearPrice() {
        return thirdGearPrice;
    }

    public void setThirdGearPrice(String thirdGearPrice) {
        this.thirdGearPrice = thirdGearPrice;
    }

    public void setThirdGearMoney(String thirdGearMoney) {
        this.thirdGearMoney = thirdGearMoney;
    }
    
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Every field is printed, with status and remark moved to the front and the rest in
     * declaration order. A field that was never set prints as the text null because of string
     * concatenation.
     */
    @Override
    public String toString() {
        return "WegPayModel [status=" + status + ", remark=" + remark + ", proMoney=" + proMoney + ", userName="
                + userName + ", billOrganArea=" + billOrganArea + ", userAddress=" + userAddress + ", serialNum="
                + serialNum + ", buyElecCount=" + buyElecCount + ", addElec=" + addElec + ", deductElec="
                + deductElec + ", surplusMoney=" + surplusMoney + ", netlistIssuedType=" + netlistIssuedType
                + ", limitedMoney=" + limitedMoney + ", buyElecNum=" + buyElecNum + ", buyElecTotal=" + buyElecTotal
                + ", firstGearElec=" + firstGearElec + ", firstGearPrice=" + firstGearPrice + ", firstGearMoney="
                + firstGearMoney+ ", firstGearSurplus=" + firstGearSurplus +", secondGearElec=" + secondGearElec
                + ", secondGearPrice=" + secondGearPrice+", secondGearMoney="+secondGearMoney
                + ", secondGearSurplus=" + secondGearSurplus + ", thirdGearElec=" + thirdGearElec+", thirdGearPrice="
                + thirdGearPrice+", thirdGearMoney="+thirdGearMoney+", errorCode="+errorCode + ", description=" + description+"]";
        
    }

}
