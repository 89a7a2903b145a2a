/*
 * Stand-in for the audio modem's receiving half (the real class records with AudioRecord and
 * demodulates; the line coding is not known). It receives the whole reply frames that StandInReader
 * sends back over the "jack" and hands them to the driver's ReceiveListener while it is running.
 * Unplugging the reader ends the signal: the listener gets onFinish, as on a lost contact.
 */
package com.torderel.driver.io;

import java.util.ArrayList;
import java.util.List;

public class AudioDecoder {
    volatile boolean running = false;
    final List<short[]> pendingBuffers = new ArrayList<short[]>();
    ReceiveListener listener;

    public AudioDecoder(ReceiveListener listener) {
        this.listener = listener;
        StandInReader.decoder = this;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void reset() {
        synchronized (pendingBuffers) {
            pendingBuffers.clear();
        }
    }

    /**
     * Ready for the reply to a frame that is sent again.
     */
    public void onStart() {
        reset();
    }

    public void release() {
        running = false;
        if (StandInReader.decoder == this) {
            StandInReader.decoder = null;
        }
    }

    void receive(byte[] frame) {
        if (running && listener != null) {
            listener.onData(frame);
        }
    }

    void signalLost() {
        if (running && listener != null) {
            listener.onFinish();
        }
    }
}
