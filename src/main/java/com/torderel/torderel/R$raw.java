/*
 * Holds IDs of three raw files, type byte 0x05, entries 0x0000 to 0x0002.
 */
package com.torderel.torderel;

public final class R$raw {
    public static final int beep = 0x7f050000;
    public static final int boxpurchase_city = 0x7f050001;
    public static final int iboxpaycity = 0x7f050002;
}
