/*
 * Holds the current device driver replies in static fields shared across the app. The getters read
 * the reader's ids and version from cardReaderDriver and return null while it is unset.
 * clearDrivers sets all four fields back to null.
 */
package com.torderel.torderel.session;

import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.response.CardDataMessage;
import com.torderel.driver.response.KeyResponse;
import com.torderel.driver.response.StatusResponse;

public class DriverSession {
	public static CardDataMessage deviceDriver = null;
	public static StatusResponse cardReaderDriver = null;
	public static BluetoothDriver bluetoothDriver = null;
	public static KeyResponse printerDriver = null;

	/** The plugged reader's ids, from its status reply (cardReaderDriver); null while no reader has checked in. */
	public static String getBoxId() {
		return cardReaderDriver == null ? null : cardReaderDriver.getBoxId();
	}

	public static String getTerminalId() {
		return cardReaderDriver == null ? null : cardReaderDriver.getTerminalId();
	}

	public static String getVersionNumber() {
		return cardReaderDriver == null ? null : cardReaderDriver.getVersionNumber();
	}

	public static void clearDrivers() {
		deviceDriver = null;
		cardReaderDriver = null;
		bluetoothDriver = null;
		printerDriver = null;
	}
}
