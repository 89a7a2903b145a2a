/*
 * Offers two static checks on 16-bit audio samples. hasStrongSignal counts samples above 3000 and
 * returns true when more than six are found. decodeSamples walks the samples, and at each sign
 * change handleCrossing decides from the marked positions whether to negate them in place and
 * whether marking goes on. Positions are kept in a shared 26-slot array, where -1 marks a free
 * slot.
 */
package com.torderel.driver.io;

/**
 * 对音频采样做过零处理与信号强度判断
 */
public class SignalDecoder {
    private static int[] markedIndices;

    public SignalDecoder() {
    }

    private static int findFreeIndex() {
        int index;
        // Slots fill in order, so this returns the number of marked positions, or 26 when the
        // array is full. addIndex then drops new positions silently.
        for(index = 0; index < markedIndices.length && markedIndices[index] != -1; ++index) {
            ;
        }

        return index;
    }

    private static void addIndex(int position) {
        int free;
        if ((free = findFreeIndex()) < markedIndices.length) {
            markedIndices[free] = position;
        }

    }

    private static void clearIndices(int[] indices) {
        for(int i = 0; i < indices.length; ++i) {
            if (indices[i] != -1) {
                indices[i] = -1;
            }
        }

    }

    public static synchronized short[] decodeSamples(short[] samples) {
        // A fresh array is created per call, and the method is synchronized because every helper
        // works on this static field.
        markedIndices = new int[26];
        clearIndices(markedIndices);
        boolean marking = false;
        short previous = 0;

        for(int i = 0; i < samples.length; ++i) {
            // The int product is negative only on a real sign change. A zero sample never counts,
            // and the first sample is compared with 0, so it cannot trigger.
            if (previous * samples[i] < 0) {
                marking = handleCrossing(samples);
            }

            // Once marking is on, every later index is recorded, including the crossing index
            // itself, until a crossing returns false.
            if (marking) {
                addIndex(i);
            }

            previous = samples[i];
        }

        return samples;
    }

    public static boolean hasStrongSignal(short[] samples) {
        int strongCount = 0;

        for(int i = 0; i < samples.length; ++i) {
            // The comparisons are strict: exactly 3000 does not count, and exactly six strong
            // samples returns false. Negative peaks are never counted.
            if (samples[i] > 3000) {
                ++strongCount;
            }

            short sample = samples[i];
        }

        return strongCount > 6;
    }

    private static boolean handleCrossing(short[] samples) {
        boolean result = true;
        int value;
        // With 6 or more marks, all are cleared and marking stays on. Otherwise the absolute mean
        // decides. Below 1500 the marked samples are negated in the caller's array, and with no
        // marks the mean is 0, so nothing changes. Above 1500 the marks are cleared. Exactly 1500
        // negates, clears and turns marking off.
        if ((value = findFreeIndex()) >= 6) {
            clearIndices(markedIndices);
        } else if ((value = averageMarked(samples)) < 1500) {
            negateMarked(samples);
        } else if (value > 1500) {
            clearIndices(markedIndices);
        } else if (negateMarked(samples)) {
            clearIndices(markedIndices);
            result = false;
        }

        return result;
    }

    private static boolean negateMarked(short[] samples) {
        boolean negated = false;

        for(int i = 0; i < markedIndices.length; ++i) {
            if (markedIndices[i] != -1) {
                // Negation happens in place on the returned array; -32768 stays -32768 after the
                // short cast.
                samples[markedIndices[i]] = (short)(0 - samples[markedIndices[i]]);
                negated = true;
            }
        }

        return negated;
    }

    private static int averageMarked(short[] samples) {
        double sum = 0.0D;

        int count;
        for(count = 0; count < markedIndices.length && markedIndices[count] != -1; ++count) {
            sum += (double)samples[markedIndices[count]];
        }

        // Returns the absolute value of the truncated mean: 1000 and 2003 give 1501, and no marks
        // gives 0.
        return count != 0 ? Math.abs((int)(sum / (double)count)) : 0;
    }
}
