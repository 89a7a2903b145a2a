/*
 * Runnable posted 300 ms after startReading that releases the audio controller and clears the
 * reader's reference. The next readCardNumber then obtains the singleton again.
 */
package com.torderel.driver.device;

class StopReaderTask
        implements Runnable
{
    final AbstractCardReader reader;

    StopReaderTask(AbstractCardReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (this.reader.controller != null) {
            this.reader.controller.release();
            this.reader.controller = null;
        }
    }
}
