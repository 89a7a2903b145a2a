package com.torderel.driver.response;

/**
 * E1 01 设备信息应答。content 为 10 字节序列号(20 位十六进制)，盒子号、终端号、版本号均取它。
 */
public class StatusResponse extends BaseResponse {
    private String id;
    private String readerType;
    private String count;
    private String content;
    private String stateCode;
    private String errorCode;
    private String extra;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String readerType) {
        this.readerType = readerType;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSerialNumber() {
        return content;
    }

    public String getBoxId() {
        return content;
    }

    public String getTerminalId() {
        return content;
    }

    public String getVersionNumber() {
        return content;
    }

    public String getDeviceId() {
        return content;
    }

    @Override
    public String toString() {
        return "\nid: " + id + "\ntype: " + readerType + "\ncount: " + count + "\nserial: " + content
                + "\ncode: " + stateCode + "\nerrorCode: " + errorCode + "\nextra: " + extra;
    }
}
