package com.torderel.driver.response;

/**
 * E1 04 设备认证应答：first 为 16 字节密文，second 为 6 字节标识。
 */
public class KeyResponse extends BaseResponse {
    private String first;
    private String second;

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getSerialNumber() {
        return first;
    }
}
