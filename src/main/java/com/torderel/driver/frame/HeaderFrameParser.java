/*
 * Splits a device reply into a 6-byte header and a body made of all remaining bytes. Both are
 * stored as concatenated hex strings in a HeaderResponse.
 */
package com.torderel.driver.frame;

import com.torderel.driver.response.HeaderResponse;
import com.torderel.driver.util.CommonUtils;

/**
 * 用来解析设备返回的信息
 */
public class HeaderFrameParser {

    /**
     * 前6字节作为头部，其余字节作为数据，均转成十六进制字符串
     *
     * @param code6AAck
     * @return
     */
    public static HeaderResponse parseHeaderResponse(byte[] code6AAck){
        HeaderResponse hr=new HeaderResponse();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<6;i++){
            sb.append(CommonUtils.toHexByte(Integer.valueOf(code6AAck[i])));
        }
        hr.setHeader(sb.toString());
        sb.setLength(0);
        // The body takes everything after byte 5, so a 6-byte reply gives an empty body, and fewer
        // than 6 bytes throws.
        for(int i=6;i<code6AAck.length;i++){
            sb.append(CommonUtils.toHexByte(Integer.valueOf(code6AAck[i])));
        }
        hr.setBody(sb.toString());
        sb.setLength(0);
        return hr;
    }

}
