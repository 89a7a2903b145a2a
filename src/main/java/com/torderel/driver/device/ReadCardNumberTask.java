/*
 * Runnable posted by readCardNumber that splits a timestamp into a 12-character serial and a
 * 6-character name. It stores both in Globals, where PIN requests later read them, then asks the
 * controller to read the card.
 */
package com.torderel.driver.device;

import com.torderel.driver.Globals;
import com.torderel.driver.carrier.CarrierMode;
import com.torderel.driver.util.CommonUtils;

class ReadCardNumberTask implements Runnable
{
    final AbstractCardReader reader;
    final int timeout;
    final String data;
    final String extra;

    ReadCardNumberTask(AbstractCardReader reader, int timeout, String random, String data) {
        super();
        this.reader = reader;
        this.timeout = timeout;
        this.data = random;
        this.extra = data;
    }

    @Override
    public void run() {
        // Precondition: timestamp returns at least 18 characters, or substring throws.
        String key = CommonUtils.timestamp();
        Globals.deviceSerial = key.substring(0, 12);
        Globals.deviceName = key.substring(12, 18);

        // When isMode4 holds, the timeout becomes the CardReadCommand's level. When isMode135
        // holds, tradeTypeCode is computed from data, which holds the random argument. extra holds
        // the amount and falls back to "0" when null. Speed is fixed at 1. Other modes send
        // nothing.
        if (CarrierMode.isMode4()) {
            this.reader.controller.sendCardCommand(key.substring(0, 12), key.substring(12, 18), this.timeout);
        } else if (CarrierMode.isMode135()) {
            short typeCode = CommonUtils.tradeTypeCode(this.data);
            this.reader.controller.readTrack(Globals.deviceSerial, Globals.deviceName, typeCode, (this.extra == null) ? "0" : this.extra, 1);
        }
    }
}
