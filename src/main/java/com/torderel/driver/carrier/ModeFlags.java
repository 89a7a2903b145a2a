package com.torderel.driver.carrier;

/**
 * recvEnabled：使用蓝牙读卡器(模式 2)；sendEnabled：当前为 IC 卡流程
 */
public class ModeFlags {
    public static boolean recvEnabled = false;
    public static boolean sendEnabled = false;
}
