package com.torderel.torderel;

/**
 * Single-method callback that reports which index the user picked.
 */
interface SelectionCallback {
  /**
   * Notifies the selected index.
   *
   * @param which The selected index.
   */
  public abstract void onIndexSelected(int which);
}
