package com.torderel.driver.util;

/**
 * 读卡流程日志，写入 {@link AppLog}
 */
public class DriverLog {

    public static void debug(String message) {
        AppLog.debug(message);
    }

    public static void infoWith(String message, Object value) {
        AppLog.info(message + " " + value);
    }
}
