package com.torderel.driver.response;

/**
 * E2 11 数据应答
 */
public class DataResponse extends BaseResponse {
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
