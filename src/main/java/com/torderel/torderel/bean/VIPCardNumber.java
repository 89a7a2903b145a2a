/*
 * Holds a VIP card number as a string on top of BaseResponse. The getter and setter are named
 * getCardNumber and setCardNumber, not after the field.
 */
package com.torderel.torderel.bean;

/*
 * 切换appfilter的VIP卡的卡号，包装数据用的bean
 */
public class VIPCardNumber extends BaseResponse {
    //VIP卡号
    private String VIPcardNumber;


    public String getCardNumber() {
        return VIPcardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.VIPcardNumber = cardNumber;
    }

    @Override
    public String toString() {

        return "\nVIPcardNumber: " + VIPcardNumber;

    }
}
