/*
 * Empty marker interface that BitStreamDecoder accepts through setListener.
 */
package com.torderel.driver.io;

public interface BitListener {
}
