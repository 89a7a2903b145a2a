package com.torderel.driver.response;

/**
 * E1 03 随机数应答
 */
public class CardDataMessage extends BaseResponse {
    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return data;
    }
}
