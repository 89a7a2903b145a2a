/*
 * Reads subway entries into a SubWayFeed. Each subway start tag creates a SubWay, whose subwayid
 * and subwayname text is stored after StringUtils.trimAllWhitespace, and the subway end tag adds
 * that object to the feed. Each callback first calls the superclass version before its own work.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Feed;
import com.dorrimex.xml.model.SubWay;
import com.dorrimex.xml.model.SubWayFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SubWayHandler extends GewaraSAXHandler {
	private StringBuffer textBuffer = new StringBuffer();
	private int currentTag = 0;
	private SubWayFeed feed;
	private SubWay currentSubWay;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String theString = new String(ch, start, length);
		this.textBuffer.append(theString);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("subway".equalsIgnoreCase(localName)) {
			// Runs before the switch and adds the object created at the matching subway start tag.
			feed.addItem(currentSubWay);
		}
		switch (currentTag) {
		case 1:
			currentSubWay.subWayId = StringUtils.trimAllWhitespace(textBuffer
					.toString());
			// Reset so that later end tags do not overwrite the id from the same buffer.
			currentTag = 0;
			break;
		case 2:

			currentSubWay.subWayName = StringUtils.trimAllWhitespace(textBuffer
					.toString());
			currentTag = 0;
			break;
		default:
			break;
		}

	}

	@Override
	public Feed getFeed() {
		return feed;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		feed = new SubWayFeed();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		textBuffer = new StringBuffer();
		// All names here are compared case-insensitively.
		if ("subwayid".equalsIgnoreCase(localName)) {
			currentTag = 1;
		} else if ("subwayname".equalsIgnoreCase(localName)) {
			currentTag = 2;
		}else if ("subway".equalsIgnoreCase(localName)) {
			// Creating the object leaves currentTag unchanged; the next child element sets it.
			currentSubWay=new SubWay();
		}else {
			currentTag = 0;
		}
	}

}
