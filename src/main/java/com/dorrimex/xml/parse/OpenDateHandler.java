/*
 * Collects the dates in an openDateList into an OpenDateFeed, one OpenDate per opendate element,
 * and getFeed returns that feed.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.xml.model.Feed;
import com.dorrimex.xml.model.OpenDate;
import com.dorrimex.xml.model.OpenDateFeed;

import org.xml.sax.Attributes;

public class OpenDateHandler extends GewaraSAXHandler{
	private static final int OPEN_DATE = 0x0001;
	
	private int currentElement = 0;
	private OpenDate openDate;
	private OpenDateFeed openDateFeed;
	private StringBuffer textBuffer;
	
	
	@Override
	public void characters(char[] ch, int start, int length) {
		String data = new String(ch, start, length);
		textBuffer.append(data);
	}
	
	@Override
	public void endElement(String uri, String localName, String name) {
		
		// The text is stored before the add below, so each OpenDate reaches the feed already
		// filled; the OPEN_DATE code stays set until the next opening tag resets it.
		switch (currentElement) {
		case OPEN_DATE:
			openDate.opendate = textBuffer.toString().trim();
			break;
		default:
			currentElement = 0;
		}
		if ("opendate".equals( localName )) {
			openDateFeed.addItem(openDate);
			return;
		}
	}

	@Override
	public Feed getFeed() {
		return openDateFeed;
	}
	
	@Override
	public void startDocument() {
		openDate = new OpenDate();
		openDateFeed = new OpenDateFeed();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		textBuffer = new StringBuffer();
		if ("openDateList".equals( localName )) {
			// Replaces the feed made in startDocument, so any items added before an openDateList
			// tag opens are dropped.
			openDateFeed = new OpenDateFeed();
		} else if ("opendate".equals( localName )) {
			openDate = new OpenDate();
			currentElement = OPEN_DATE;
			return;
		}
		currentElement = 0;
	}

}
