/*
 * Stand-in for the Bluetooth reader link's cipher (not known). The stand-in BluetoothConnector links
 * no reader, so nothing encrypted ever arrives: the data is left as it is.
 */
package com.torderel.driver.crypto;

public class Crypto {

    public static void decrypt(byte[] data) {
    }
}
