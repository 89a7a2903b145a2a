package com.torderel.driver.response;

/**
 * 设备应答的基类：type 为应答类别字节(E1/E2/E3/A1)，command 为指令字节，code 为状态字节。
 * The status texts come from the bean twin it extends.
 */
public class BaseResponse extends com.torderel.torderel.bean.BaseResponse {
    public int command = -99;
    public int code = -99;

    /**
     * 状态码对应的错误描述，未知的状态码为 null
     */
    public String errorMessage(int code) {
        return getRemark(code);
    }
}
