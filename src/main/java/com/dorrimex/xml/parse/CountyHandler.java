/*
 * Builds a CountyFeed from a list of county elements. Each county start tag creates a County, the
 * countycode and briefname closing tags store their cleaned text in it, and the county end tag
 * adds it to the feed. startDocument creates the feed and a first County, and each start tag
 * clears the text buffer.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.County;
import com.dorrimex.xml.model.CountyFeed;
import com.dorrimex.xml.model.Feed;

import org.xml.sax.Attributes;

public class CountyHandler extends GewaraSAXHandler {

	private CountyFeed		countyFeed;
	private County			county;

	private int				elementState	= 0;
	private StringBuffer	textBuffer		= new StringBuffer();

	@Override
	public void characters(char[] ch, int start, int length) {
		String str = new String(ch, start, length);
		textBuffer.append(str);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		if (localName.equals("county")) {
			countyFeed.addItem(county);
		} else {
			switch (elementState) {
			case 1:
				county.countyCode = StringUtils.replaceWhiteSpace(textBuffer.toString());
				// Resetting to 0 keeps a following closing tag such as data from copying the
				// buffer into this field again.
				elementState = 0;
				break;
			case 2:
				county.briefName = StringUtils.replaceWhiteSpace(textBuffer.toString());
				elementState = 0;
				break;
			default:
				elementState = 0;
			}
		}
	}

	@Override
	public void endDocument() {
		
	}
	
	@Override
	public Feed getFeed() {
		return countyFeed;
	}

	@Override
	public void startDocument() {
		countyFeed = new CountyFeed();
		county = new County();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		textBuffer = new StringBuffer();
		if (localName.equals("data")) {
			elementState = 0;
		} else if (localName.equals("county")) {
			county = new County();
		} else if (localName.equals("countycode")) {
			elementState = 1;
		} else if (localName.equals("briefname")) {
			elementState = 2;
		} else {
			elementState = 0;
		}
	}
}
