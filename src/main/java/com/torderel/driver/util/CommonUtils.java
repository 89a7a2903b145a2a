package com.torderel.driver.util;

import com.torderel.driver.device2.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 驱动用的数值、字符与帧转换
 */
public class CommonUtils {

    /**
     * 低 8 位的两位十六进制，如 -31 -> "e1"
     */
    public static String toHexByte(int value) {
        return HexUtils.toHex(new byte[] {(byte) value});
    }

    /**
     * 每个字符取其字符码
     */
    public static short[] stringToShorts(String text) {
        short[] out = new short[text.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) text.charAt(i);
        }
        return out;
    }

    /**
     * 每两位十六进制为一个值
     */
    public static short[] hexToShorts(String hex) {
        return bytesToShorts(hexToBytes(hex));
    }

    public static short[] bytesToShorts(byte[] data) {
        short[] out = new short[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (short) (data[i] & 0xFF);
        }
        return out;
    }

    public static byte[] shortsToBytes(short[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) data[i];
        }
        return out;
    }

    /**
     * 传输帧：02 00 长度高 长度低 数据 异或校验 40，校验为 02 之后到数据末尾各字节的异或
     */
    public static byte[] buildFrame(byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = 0x02;
        frame[1] = 0x00;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        byte check = 0;
        for (int i = 1; i < payload.length + 4; i++) {
            check ^= frame[i];
        }
        frame[payload.length + 4] = check;
        frame[payload.length + 5] = 0x40;
        return frame;
    }

    public static byte[] hexToBytes(String hex) {
        return HexUtils.fromHex(hex);
    }

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static void logShortsHex(short[] data) {
        Logger.log(HexUtils.toHex(shortsToBytes(data)));
    }

    /**
     * yyMMddHHmmss 加 6 位微秒计数，共 18 位
     */
    public static String timestamp() {
        String micros = String.valueOf(1000000 + Math.floorMod(System.nanoTime() / 1000, 1000000L)).substring(1);
        return new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + micros;
    }

    /**
     * 交易类型(十进制)转设备交易码，非数字为 0
     */
    public static short tradeTypeCode(String tradeType) {
        try {
            return (short) (Integer.parseInt(tradeType.trim()) & 0xFF);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 字符串的 ASCII 十六进制
     */
    public static String stringToHex(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(toHexByte(text.charAt(i)));
        }
        return sb.toString();
    }
}
