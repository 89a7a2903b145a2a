package com.torderel.driver.util;

import java.util.Arrays;

/**
 * 字节数组拼接与复制
 */
public class ByteUtils {

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    public static byte[] copyOf(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }
}
