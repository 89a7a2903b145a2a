package com.torderel.driver.response;

/**
 * E2 13 密码应答，pin 为密码块的十六进制串
 */
public class PinResponse extends BaseResponse {
    private String pin;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPinData() {
        return pin;
    }
}
