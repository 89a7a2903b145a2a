/*
 * Turns a raw device reply into a BaseResponse or one of its subclasses. parse reads a five-byte
 * header of type, command, status and a two-byte length, then copies the payload that follows. A
 * non-empty payload goes to buildResponse, which picks the subclass by type and command. An empty
 * payload yields a plain BaseResponse with some header fields copied, and callers cast the result
 * to the subclass they expect.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.bean.BaseResponse;
import com.torderel.torderel.bean.CardData;
import com.torderel.torderel.bean.CardNumber;
import com.torderel.torderel.bean.CustomData;
import com.torderel.torderel.bean.DeviceAuth;
import com.torderel.torderel.bean.DeviceInfo;
import com.torderel.torderel.bean.Pin;
import com.torderel.torderel.bean.RandNo;
import com.torderel.torderel.bean.VIPCardNumber;
import com.torderel.torderel.protocol.DeviceKeyCommand;
import com.torderel.torderel.protocol.DeviceInfoCommand;
import com.torderel.torderel.protocol.ReadCardCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

/**
 * 响应数据解析器
 * 里面封装有最通用的 boxdrv 及 Pinpad 响应数据解析
 */
public class ResponseParser {

    /**
     * 解析 boxdrv 通讯时的数据
     */
    public static BaseResponse parse(byte[] data) {
        // data must also hold at least five bytes; otherwise the header reads throw
        // ArrayIndexOutOfBoundsException before the try is reached.
        assert (data != null);

        int type = (data[0]&0xFF);
        int cmd = (data[1] & 0xFF);
        int status = (data[2] & 0xFF);
        // The length is big-endian over bytes 3 and 4: for example, 0x01 and 0x02 give 1*256+2 =
        // 258. Masking with 0xFF keeps each byte in 0..255.
        int length = (data[3] & 0xFF) * 256 + (data[4] & 0xFF);

        byte[] realData = new byte[length];
        try {
            // If data holds fewer than 5+length bytes, arraycopy throws, the stack trace is
            // printed and parse returns null.
            System.arraycopy(data, 5, realData, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        BaseResponse base = new BaseResponse();
        if(realData.length != 0){
            BaseResponse response = buildResponse(type, cmd, status, realData);
            base = response;
        }else{
            // For an empty payload, type 161 copies status, type and cmd. Type 225 copies only
            // status, for commands 1 to 5. Type 226 copies all three only for command 0x11, type
            // 227 sets only type, and other types keep the defaults.
            if(type == 161){
                base.status = status;
                base.type = type;
                base.cmd = cmd;
                switch (cmd){
                    case 1:

                        break;
                }

            }else if(type == 225){
                switch (cmd){
                    case 1:
                        base.status = status;
                        break;
                    case  2:
                        base.status = status;
                        break;
                    case 3:
                        base.status = status;
                        break;
                    case 4:
                        base.status = status;
                        break;
                    case 5:
                        base.status = status;
                        break;
                }
            }else if(type == 226){
                switch (cmd){
                    case 0x11:
                        base.status = status;
                        base.type = type;
                        base.cmd = 0x11;
                        break;
                }

            }else if(type == 227){
                base.type = 227;
            }

        }
        return base;
    }

    /**
     * Picks the subclass by responseType and cmd and fills it from realData. Combinations not
     * handled leave base null, and base then becomes a plain BaseResponse at the end.
     */
    private static BaseResponse buildResponse(Integer responseType, Integer cmd, Integer status, byte[] realData) {
        StringBuffer buffer;
        BaseResponse base = null;
        buffer = new StringBuffer();
        if(responseType == 225){
            int i;
            switch (cmd){
                case 0x01:
                    DeviceInfo deviceInfo = DeviceInfoCommand.parse(realData);
                    base = deviceInfo;
                    base.cmd = 1;
                    base.status = status;
                    break;
                case 0x02:
                    //这里需要区分是针对vip卡进行的刷卡，还是放置到密码键盘上with the card number
                    if(realData.length == 16){
                        VIPCardNumber cardNumber = new VIPCardNumber();
                        base = cardNumber;
                        cardNumber.setCardNumber(new String(realData));
                        cardNumber.status = status;
                        cardNumber.cmd = 0x13;
                        break;
                    }
                    CardData cardData = ReadCardCommand.parse(realData);
                    base = cardData;
                    base.cmd = 2;
                    base.status = status;
                    break;
                case 0x03:

                    int length = realData.length;
                    RandNo randNo = new RandNo();
                    base = randNo;
                    // Each payload byte is appended as the string from ByteUtil.toHexString, and
                    // the buffer is cleared afterwards for reuse.
                    for (i = 0; i < length; i++) {
                        buffer.append(ByteUtil.toHexString(Integer.valueOf(realData[i])));
                    }
                    randNo.setRandNo(buffer.toString());
                    buffer.setLength(0);
                    base.cmd = 3;
                    base.status = status;
                    break;

                case 0x04:
                    DeviceAuth deviceAuth = new DeviceAuth();
                    base = deviceAuth;
                    // Needs at least 22 payload bytes: bytes 0 to 15 become desMessage and bytes
                    // 16 to 21 become devID. A shorter payload throws
                    // ArrayIndexOutOfBoundsException, which parse does not catch.
                    for (i = 0; i < 16; i++) {
                        buffer.append(ByteUtil.toHexString(Integer.valueOf(realData[i])));
                    }
                    deviceAuth.setDesMessage(buffer.toString());
                    buffer.setLength(0);

                    for (i = 16; i < 22; i++) {
                        buffer.append(ByteUtil.toHexString(Integer.valueOf(realData[i])));
                    }
                    deviceAuth.setDevID(buffer.toString());
                    buffer.setLength(0);
                    base.type = 4;
                    base.status = status;
                    break;
                default:
                    break;
            }
        }else if(responseType == 161){
            // Only command 5 is parsed here, by DeviceKeyCommand.parse; other commands leave base
            // null.
            if(cmd == 5){
                base = DeviceKeyCommand.parse(realData);
            }
            switch (cmd){
                case 0x01:

                    break;
                default:
                    break;
            }
        }else if(responseType == 226){
            if(cmd == 0x11){
               int i;
                StringBuffer buffer1 = new StringBuffer();
                for (i = 0; i < realData.length; i++) {
                    buffer1.append(ByteUtil.toHexString(Integer.valueOf(realData[i])));
                }
                // realData[0] is used as a count of hex characters. With two characters per byte,
                // payload 08 12 34 56 78 gives "0812345678" and n = 8, so substring(2, 10) yields
                // "12345678".
                byte n = realData[0];

                CardNumber cardNumber = new CardNumber();
                base = cardNumber;
                cardNumber.setCardNumber(buffer1.toString().substring(2, n+2));
                cardNumber.cmd = 18;
                base.status = status;
            }
            if(cmd == 0x13){
                int i;
                StringBuffer buffer1 = new StringBuffer();

                // PIN码
                Pin pin = new Pin();
                base = pin;
                for (i = 0; i < realData.length; i++) {
                    buffer1.append(ByteUtil.toHexString(Integer.valueOf(realData[i])));
                }
                pin.setData(buffer1.toString());
                pin.cmd = 19;
                base.status = status;

            }
        }else if(responseType == 227){
            // Only command 2 yields CustomData, holding the payload as hex from HexUtil.toHex.
            if(cmd==2){
                CustomData data = new CustomData();
                base = data;
                data.setData(HexUtil.toHex(realData));
                base.status = status;
            }
        }

        if (base == null) {
            base = new BaseResponse();
        }
        // These two assignments run for every result. The type and cmd values set inside the
        // branches, such as 0x13, 18, 19 or type 4, are therefore replaced by the header's values.
        base.type = responseType;
        base.cmd = cmd;

        return base;
    }
}
