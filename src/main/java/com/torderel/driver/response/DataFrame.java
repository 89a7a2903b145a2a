package com.torderel.driver.response;

/**
 * E2 02/FA、E3 02/05 的数据应答，payload 为数据域的十六进制串(IC 卡为 TLV)
 */
public class DataFrame extends BaseResponse {
    private String payload;

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getData() {
        return payload;
    }
}
