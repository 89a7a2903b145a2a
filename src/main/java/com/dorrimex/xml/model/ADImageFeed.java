/*
 * Pairs Feed's code and error with one ADImage, which starts empty until setADImage replaces it.
 */
package com.dorrimex.xml.model;

public class ADImageFeed extends Feed
{
	private ADImage adImage;

	public ADImageFeed()
	{
		adImage = new ADImage();
	}

	public ADImage getADImage()
	{
		return adImage;
	}

	public void setADImage(ADImage image)
	{
		adImage = image;
	}

}
