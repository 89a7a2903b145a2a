package com.torderel.driver.response;

/**
 * 16 字节的 E1 02 应答，按文本保存
 */
public class AckResponse extends BaseResponse {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
