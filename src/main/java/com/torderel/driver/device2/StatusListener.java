package com.torderel.driver.device2;

/**
 * 发送结果：0 已发出，-1/-2/-3/-4 为发送失败的各种状态
 */
public interface StatusListener {

    public void onStatus(int result);
}
