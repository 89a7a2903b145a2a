/*
 * Builds a 23-element frame from fixed header values, a mode, a 6-element payload and a 12-element
 * extra. Two static parsers split a reply into header, status and data hex strings stored in a
 * BluetoothDriver. parseFirstResponse reads a fixed span ending at byte 132, while
 * parseLongResponse reads to the end of the array. payload and extra must be set before build.
 */
package com.torderel.driver.frame;

import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.util.CommonUtils;

/**
 * 长指令信息
 */
public class LongFrame {
    /**
     * 控制帧
     * 0xE1
     */
    private short header=(short)0XE1;
    /**
     * 控制命令
     * 0x02
     */
    private short commandCode=0x02;
    /**
     * [0x00,0x13]
     */
    private short[] prefix = {0, 19};

    private short mode=0X02;

    /**
     * 载荷，6个元素
     */
    private short[] payload;

    public void setPayload(String payload){
        this.payload=CommonUtils.stringToShorts(payload);
    }
    /**
     * 附加载荷，12个元素
     */
    private short[] extra;

    public void setExtra(String extra) {
        this.extra=CommonUtils.stringToShorts(extra);
    }

    /**
     * 解析应答：前3字节、接着2字节、再到第133字节为止的数据
     *
     * @param ackAndnack23
     * @return
     */
    public static BluetoothDriver parseFirstResponse(byte[] ackAndnack23) {
        BluetoothDriver bt23Response=new BluetoothDriver();
        StringBuffer sb=new StringBuffer();
        // Bytes 0 to 2 form the header and 3 to 4 the status. Data is bytes 5 to 132, which is 128
        // bytes, so the reply must hold at least 133 bytes or the read throws. Anything after byte
        // 132 is ignored.
        for(int i=0;i<3;i++){
            sb.append(CommonUtils.toHexByte(Integer.valueOf(ackAndnack23[i])));
        }
        bt23Response.setHeader(sb.toString());
        sb.setLength(0);
        for(int i=3;i<5;i++){
            sb.append(CommonUtils.toHexByte(Integer.valueOf(ackAndnack23[i])));
        }
        bt23Response.setStatus(sb.toString());
        sb.setLength(0);
        for(int i=5;i<133;i++){
            sb.append(CommonUtils.toHexByte(Integer.valueOf(ackAndnack23[i])));
        }
        bt23Response.setData(sb.toString());
        sb.setLength(0);
        return bt23Response;
    }

    /**
     * Uses the same split as parseFirstResponse, except that data runs to the end of the array. A
     * 5-byte reply gives empty data, and shorter replies throw ArrayIndexOutOfBoundsException.
     */
    public static BluetoothDriver parseLongResponse(byte[] acknack){
        BluetoothDriver driver=new BluetoothDriver();
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<3; i++) {
            sb.append(CommonUtils.toHexByte(Integer.valueOf(acknack[i])));
        }
        driver.setHeader(sb.toString());
        sb.setLength(0);
        for(int i=3; i<5; i++) {
            sb.append(CommonUtils.toHexByte(Integer.valueOf(acknack[i])));
        }
        driver.setStatus(sb.toString());
        sb.setLength(0);
        for(int i=5; i<acknack.length; i++) {
            sb.append(CommonUtils.toHexByte(Integer.valueOf(acknack[i])));
        }
        driver.setData(sb.toString());
        sb.setLength(0);
        return driver;
    }

    /**
     * 设置速度
     * @param speed 1 -> 0xFA，2 -> 0x02，其他值不变
     */
    public void setSpeed(int speed) {
        // mode is a short, so 0XFA is stored as 250.
        if (speed == 1) {
            this.mode = 0XFA;
        } else if (speed == 2) {
            this.mode = 0X02;
        }
    }


    public void setMode(short mode) {
        this.mode = mode;
    }

    public short[] build(){
        int i=0;
        short [] longFrame=new short[23];
        longFrame[i++]=header;
        longFrame[i++]=commandCode;
        longFrame[i++]=prefix[0];
        longFrame[i++]=prefix[1];
        longFrame[i++]=mode;
        // Positions 5 to 10 take payload[0..5] and 11 to 22 take extra[0..11]. Shorter arrays
        // throw ArrayIndexOutOfBoundsException, and longer ones are truncated.
        for(int j=i,k=0; j<11;j++,k++){
            longFrame[j]=payload[k];
        }
        for(int j=11,k=0;j<23;j++,k++){
            longFrame[j]=extra[k];
        }
        return longFrame;
    }
}
