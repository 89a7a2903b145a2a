/*
 * Receives painting notifications; PainterThread passes the saved-history count to onSizeChanged.
 */
package com.torderel.torderel.ui;

public interface PaintCallback {
	void onStateReset();
	void onSizeChanged(int size);
}
