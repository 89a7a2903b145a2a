/*
 * Holds one product row as four strings (number, name, item and price), with a getter and setter
 * per field and no checks on any value.
 */
package com.torderel.torderel.model;

public class QqProductsModel {
    private String productNo;
    private String productName;
    private String productItem;
    private String productPrice;

    /**
     * Lists all four fields by name in a bracketed text, so unset ones appear as null, as in
     * QqProductsModel [productNo=null, ...].
     */
    @Override
    public String toString() {
        return "QqProductsModel [productNo=" + productNo + ", productName="
                + productName + ", productItem=" + productItem
                + ", productPrice=" + productPrice + "]";
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductItem() {
        return productItem;
    }

    public void setProductItem(String productItem) {
        this.productItem = productItem;
    }

    public String getProductPrice() {
        return productPrice;
    }

    /**
     * Price is kept as text, and no number format is enforced when it is set.
     */
    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

}
