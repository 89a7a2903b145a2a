package com.torderel.driver.carrier;

/**
 * 读卡器型号(模式)，由序列号后 12 位决定：前 3 位为型号代码，其末位数字即模式，后 9 位为批次号。
 * 模式 4 为只读磁条的老型号；1、3、5 支持 IC 卡；1 为主型号，3 为带密码键盘的型号。
 * 序列号未知时模式为 0，不属于任何一类。
 */
public class CarrierMode {
    private static int mode = 0;

    public static void setCarrier(String lastTwelve) {
        mode = 0;
        if (lastTwelve != null && lastTwelve.length() == 12) {
            int digit = Character.digit(lastTwelve.charAt(2), 10);
            if (digit == 1 || digit == 3 || digit == 4 || digit == 5) {
                mode = digit;
            }
        }
    }

    public static boolean isMode4() {
        return mode == 4;
    }

    public static boolean isMode135() {
        return isModeOf(1, 3, 5);
    }

    public static boolean isModeOf(int... modes) {
        for (int m : modes) {
            if (m == mode) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPrimaryMode() {
        return mode == 1;
    }

    public static boolean isSecondaryMode() {
        return mode == 3;
    }
}
