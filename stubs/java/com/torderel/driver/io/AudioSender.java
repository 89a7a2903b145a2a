/*
 * Stand-in for the audio modem's sending half (the real class modulates the frame onto AudioTrack;
 * the line coding is not known). It hands the frame bytes over the "jack" to StandInReader, the
 * stand-in card reader, and reports the send as done (0) once it is "played", before the reader
 * answers, as a real playback ends after the call returns.
 */
package com.torderel.driver.io;

import com.torderel.driver.device2.StatusListener;

public class AudioSender {

    public AudioSender() {
    }

    public void sendAsync(short[] data, StatusListener listener) {
        encode(data, listener);
    }

    /**
     * Plays the frame again (the driver's resend path).
     */
    public void encode(short[] data, StatusListener listener) {
        byte[] frame = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            frame[i] = (byte) data[i];
        }
        StandInReader.transmit(frame, () -> listener.onStatus(0));
    }

    public void release() {
    }
}
