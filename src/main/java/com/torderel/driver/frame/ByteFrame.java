/*
 * Builds a fixed four-element request frame and decodes a reply into a StatusResponse. The reply
 * is sliced at fixed byte positions, and each slice is stored as concatenated hex strings. toBytes
 * needs no setup because every field is preset. parseMessageResponse is static and does not use
 * any instance.
 */
package com.torderel.driver.frame;

import com.torderel.driver.response.StatusResponse;
import com.torderel.driver.util.CommonUtils;

/**
 * 4字节帧：0xE1 0x01 0x00 0x00，并负责解析对应的应答
 */
public class ByteFrame {
    private byte header=(byte)0XE1;
    private byte commandCode=0X01;
    private byte[] padding = {0, 0};


    /**
     * The order is header, command code, then the two padding bytes, and a new array is returned
     * on each call.
     */
    public byte[] toBytes(){
        byte[] byteFrame=new byte[4];
        int i=0;
        byteFrame[i++]=header;
        byteFrame[i++]=commandCode;
        byteFrame[i++]=padding[0];
        byteFrame[i++]=padding[1];
        return byteFrame;
    }

    /**
     * 按固定位置把应答拆成各字段的十六进制字符串
     *
     * @param b6AAck
     * @return
     */
    public static StatusResponse parseMessageResponse(byte[] b6AAck) {
        StatusResponse mr=new StatusResponse();
        StringBuffer sb=new StringBuffer();
        // If the reply has fewer than 6 bytes, this loop runs zero times and the id is empty.
        // Index 6 onward is still read unconditionally, so any reply shorter than 29 bytes ends in
        // ArrayIndexOutOfBoundsException.
        for(int i=0;b6AAck.length>=6&&i<6;i++){
            sb.append(CommonUtils.toHexByte(Integer.valueOf(b6AAck[i])));
        }
        mr.setId(sb.toString());
        // One buffer is reused for every multi-byte field, so it must be emptied before the next
        // field is appended.
        sb.setLength(0);

        mr.setType(CommonUtils.toHexByte(Integer.valueOf(b6AAck[6])));


        mr.setCount(CommonUtils.toHexByte(Integer.valueOf(b6AAck[7])));
        // Bytes 8 to 17 (ten bytes) form the content. Bytes 19 to 23 form the error code and 24 to
        // 28 the extra, five bytes each.
        for(int j=8;j<18;j++){
            sb.append(CommonUtils.toHexByte(Integer.valueOf(b6AAck[j])));
        }
        mr.setContent(sb.toString());
        sb.setLength(0);
        mr.setCode(CommonUtils.toHexByte(Integer.valueOf(b6AAck[18])));

        for(int k=19;k<24;k++){
            sb.append(CommonUtils.toHexByte(Integer.valueOf(b6AAck[k])));
        }
        mr.setErrorCode(sb.toString());
        sb.setLength(0);
        for(int k=24;k<29;k++){
            sb.append(CommonUtils.toHexByte(Integer.valueOf(b6AAck[k])));
        }
        mr.setExtra(sb.toString());
        sb.setLength(0);
        return mr;
    }
}
