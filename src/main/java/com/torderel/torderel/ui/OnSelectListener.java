/*
 * Callback that receives one selected int value.
 */
package com.torderel.torderel.ui;

public abstract interface OnSelectListener {
    public abstract void onValueSelected(int value);
}
