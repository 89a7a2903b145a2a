package com.torderel.driver.protocol;

/**
 * 蓝牙连接的回调：sendBytes 交来读卡器发回的数据
 */
public interface PacketHandler {

    public void open();

    public void setTimeout(int timeout);

    public void onConnected(String message);

    public void sendBytes(byte[] data);

    public void close();

    public void receiveBytes(byte[] data);

    public void flush();
}
