/*
 * Assembles a 30-element extended frame. It starts with a fixed header, command code and prefix,
 * then a mode set directly or through setSpeed. Payload, extra, checksum and a six-element footer
 * follow. payload and extra have no defaults, so both setters must be called before build.
 */
package com.torderel.driver.frame;

import com.torderel.driver.util.CommonUtils;

/**
 * 扩展指令
 */
public class ExtendedFrame {

    private short header=(short)0XE1;

    private short commandCode=0x02;

    private short[] prefix = {0, 26};

    private short mode=0X04;

    private short[] payload;//有效载荷PayLoad
    public void setPayload(String payload){
        this.payload=CommonUtils.stringToShorts(payload);
    }
    private short[] extra;
    public void setExtra(String extra) {
        this.extra=CommonUtils.stringToShorts(extra);
    }
    private short checksum;
    public void setChecksum(short checksum) {
        this.checksum=checksum;
    }
    /**
     * setFooter right-aligns the parsed values: a 2-element result lands in footer[4] and
     * footer[5]. Earlier slots keep whatever they held, including values from previous calls, and
     * more than 6 elements makes arraycopy throw.
     */
    private short[] footer = {0, 0, 0, 0, 0, 0};//6byte
    public void setFooter(String footer){
        // 右对齐写入尾部
        short[] footershort =CommonUtils.hexToShorts(footer);
        System.arraycopy(footershort, 0, this.footer, this.footer.length - footershort.length, footershort.length);
    }
    /**
     * 设置发送速度：1 -> 0x04，2 -> 0x02，其他值不变
     */
    public void setSpeed(int speed) {
        if (speed == 1) {
            this.mode = 0X04;
        } else if (speed == 2) {
            this.mode = 0X02;
        }
    }


    public void setMode(short mode) {
        this.mode = mode;
    }
    public short[] build(){
        int i=0;
        short [] extendFrame=new short[30];
        extendFrame[i++]=header;
        extendFrame[i++]=commandCode;
        extendFrame[i++]=prefix[0];
        extendFrame[i++]=prefix[1];
        extendFrame[i++]=mode;
        // Positions 5 to 10 take payload[0..5], 11 to 22 take extra[0..11], 23 takes the checksum
        // and 24 to 29 the footer. Arrays shorter than their span throw.
        for(int j=i,k=0; j<11;j++,k++){
            extendFrame[j]=payload[k];
        }
        for(int j=11,k=0;j<23;j++,k++){
            extendFrame[j]=extra[k];
        }
        extendFrame[23] = checksum;

        for(int j=24,k=0;j<30;j++,k++){
            extendFrame[j]=footer[k];
        }
        return extendFrame;

    }
}
