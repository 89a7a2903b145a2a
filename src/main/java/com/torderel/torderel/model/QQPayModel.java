/*
 * Carries one payment request: product number and name, QQ number, and two money amounts kept as
 * strings, so any parsing or checking of numbers happens in the caller.
 */
package com.torderel.torderel.model;

public class QQPayModel {
    private String productNo;
    private String productName;
    private String qqNo;
    private String proMoney;
    private String payMoney;

    public void setProductNo(String productno) {
        this.productNo = productno;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductName(String productname) {
        this.productName = productname;
    }

    public String getProductName() {
        return productName;
    }

    public void setQQNo(String mQQNo) {
        this.qqNo = mQQNo;
    }

    public String getQQNo() {
        return qqNo;
    }

    /**
     * proMoney and payMoney are separate fields with no link kept between them here; each setter
     * just stores its string.
     */
    public void setProMoney(String prMoney) {
        this.proMoney = prMoney;
    }

    public String getProMoney() {
        return proMoney;
    }

    public void setPayMoney(String paymoney) {
        this.payMoney = paymoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

}
