/*
 * Holds two custom attribute IDs under type byte 0x01; both values reappear in R$styleable arrays.
 */
package com.torderel.torderel;

public final class R$attr {
    public static final int iboxType = 0x7f010000;
    public static final int scrollType = 0x7f010001;
}
