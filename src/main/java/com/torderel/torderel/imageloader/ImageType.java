/*
 * Names the two image formats JPG and PNG.
 */
package com.torderel.torderel.imageloader;

public enum ImageType {
		JPG,
		PNG
	}
