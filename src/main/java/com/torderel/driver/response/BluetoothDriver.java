package com.torderel.driver.response;

/**
 * E1 02 读卡应答：header 为卡号前 6 位，status 为卡号后 4 位，data 为磁道数据(十六进制)。
 */
public class BluetoothDriver extends BaseResponse {
    private String header;
    private String status;
    private String data;

    public void setHeader(String header) {
        this.header = header;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCardNumberHead() {
        return header;
    }

    public String getCardNumberTail() {
        return status;
    }

    public String getTrack() {
        return data;
    }

    public String getSummary() {
        return "\ncardFirst6: " + header + "\ncardLast4: " + status;
    }

    public String getDetail() {
        return "\ntrack: " + data;
    }
}
