/*
 * Builds an ADImageFeed from a SAX stream. startDocument creates a fresh feed and a first image.
 * Each imgsrc start tag swaps in a new ADImage, and that tag's close stores the cleaned text and
 * hands the image to the feed. Every start tag clears the text buffer, so at a closing leaf tag it
 * holds only that element's text.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.ADImage;
import com.dorrimex.xml.model.ADImageFeed;
import com.dorrimex.xml.model.Feed;

import org.xml.sax.Attributes;

public class ADImageHandler extends GewaraSAXHandler {

	private ADImageFeed		adImageFeed;
	private ADImage			adImage;
	private int				elementState	= 0;
	private StringBuffer	textBuffer		= new StringBuffer();

	@Override
	public void characters(char[] ch, int start, int length) {
		String str = new String(ch, start, length);
		textBuffer.append(str);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// With several imgsrc elements, setADImage is called once for each of them, every time
		// with a separately created object.
		if ("imgsrc".equals(localName)) {
			adImage.imgsrc = StringUtils.replaceWhiteSpace(textBuffer.toString());
			adImageFeed.setADImage(adImage);
		} else {
			switch (elementState) {
				case 1:
					adImage.imgsrc = StringUtils.replaceWhiteSpace(textBuffer.toString());
					break;
				default:
					elementState = 0;
			}
		}
	}

	@Override
	public Feed getFeed() {
		return adImageFeed;
	}

	@Override
	public void startDocument() {
		adImage = new ADImage();
		adImageFeed = new ADImageFeed();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		textBuffer = new StringBuffer();
		if ("data".equals(localName)) {
			elementState = 0;
		} else if ("imgsrc".equals(localName)) {
			adImage = new ADImage();
			elementState = 1;
		} else {
			elementState = 0;
		}
	}

}
