/*
 * Stand-in for the Bluetooth card-reader link (mode 2). No Bluetooth reader is paired in this
 * stand-in: the connector never connects, and the requests sent through it get no reply. The audio
 * reader (StandInReader) is the one that answers.
 */
package com.torderel.driver.bluetooth;

import com.torderel.driver.protocol.PacketHandler;
import com.torderel.driver.util.AppLog;

public class BluetoothConnector {
    private static BluetoothConnector instance;
    private PacketHandler handler;

    public static BluetoothConnector getInstance(PacketHandler handler) {
        if (instance == null) {
            instance = new BluetoothConnector();
        }
        instance.handler = handler;
        return instance;
    }

    public static boolean isConnected() {
        return false;
    }

    public void connect(String serial, String name) {
        AppLog.info("bluetooth: no reader to connect " + serial + " " + name);
    }

    public void requestPin(String amount) {
        AppLog.info("bluetooth: not connected, pin request dropped");
    }

    public void sendData(String data) {
        AppLog.info("bluetooth: not connected, data dropped");
    }
}
