/*
 * Callback interface for a move to the position given by an int tag.
 */
package com.torderel.torderel;

interface OnSlideCustom{
	public void slideTo(int tag);
}
