package com.torderel.driver.response;

/**
 * A1 05 应答：前 6 字节为头部，其余为数据
 */
public class HeaderResponse extends BaseResponse {
    private String header;
    private String body;

    public void setHeader(String header) {
        this.header = header;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
