/*
 * Runnable posted by requestPin on the audio path that builds a PIN packet and sends it through
 * the reader's controller. When ModeFlags.sendEnabled is false and the carrier is in secondary
 * mode, it builds a BuiltCommand from the Globals serial and name. When sendEnabled is true and
 * the carrier mode is 3, 1 or 5, it appends the hex-encoded amount to a fixed header. In every
 * other combination buf stays null and nothing is sent.
 */
package com.torderel.driver.device;

import com.torderel.driver.Globals;
import com.torderel.driver.carrier.CarrierMode;
import com.torderel.driver.carrier.ModeFlags;
import com.torderel.driver.util.AppLog;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

class PinRequestTask
        implements Runnable
{
    final AbstractCardReader reader;
    final String data;

    PinRequestTask(AbstractCardReader reader, String amount) {
        this.reader = reader;
        this.data = amount;
    }

    @Override
    public void run() {
        byte[] buf = null;

        if (!ModeFlags.sendEnabled) {
            if (CarrierMode.isSecondaryMode()) {
                // These static values come from the last ReadCardNumberTask run; before one has
                // run they are still null.
                String deviceSerial = Globals.deviceSerial;
                String number = Globals.deviceName;
                AppLog.info("参数1=" + deviceSerial + "  参数2=" + number);

                BuiltCommand command = new BuiltCommand(deviceSerial, number);
                buf = command.getBytes();
                AppLog.info("发送的数据长度" + buf.length);
            }
        } else
        {
            if (CarrierMode.isModeOf(3, 1, 5)) {
                String pointField = CommonUtils.stringToHex(this.data);
                String hex = "e30200140001" + pointField;
                buf = HexUtils.fromHex(hex);
            }
        }

        // Precondition: reader.controller is non-null. StopReaderTask sets it to null after
        // release, and readCardNumber restores it.
        if (buf != null)
            this.reader.controller.sendPacket(buf);
    }
}
