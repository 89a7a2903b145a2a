/*
 * Static device strings shared across the driver: ReadCardNumberTask writes them, and PIN requests
 * and Bluetooth connects read them.
 */
package com.torderel.driver;

public class Globals {
    private static int port = 1001;
    /**
     * 设备变量
     */
    public static String deviceSerial;
    public static String deviceName;
}
