package com.torderel.driver.device2;

import com.torderel.driver.util.AppLog;

/**
 * 设备收发日志，写入 {@link AppLog}
 */
public class Logger {

    public static void log(String message) {
        AppLog.debug(message);
    }

    public static void logError(String message) {
        AppLog.error(message);
    }

    public static void logFormatted(String format, byte value) {
        AppLog.debug(String.format(format, value));
    }
}
