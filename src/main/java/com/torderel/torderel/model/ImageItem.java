/*
 * Pairs an Android Bitmap with an integer image id, exposing both through getters only.
 */
package com.torderel.torderel.model;

import android.graphics.Bitmap;

public class ImageItem {
	private Bitmap image;
	private int imageId;
	public int getImageId() {
		return imageId;
	}

	public Bitmap getImage() {
		return image;
	}
}
