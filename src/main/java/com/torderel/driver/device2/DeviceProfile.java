package com.torderel.driver.device2;

/**
 * 打开音频前后的等待时间(毫秒)
 */
public class DeviceProfile {
    public static long sendDelay = 200;
    public static long receiveDelay = 300;

    /**
     * 按机型调整等待时间；目前没有需要特别设置的机型，保持默认值。
     */
    public static void applyModelOverrides() {
    }
}
