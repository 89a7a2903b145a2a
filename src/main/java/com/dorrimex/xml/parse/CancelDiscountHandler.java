/*
 * Reads a cancel-discount reply straight into a CancelDiscountFeed, with no nested item object.
 * The result, code and error tags, matched ignoring case, become states 1 to 3, and their closing
 * tags store the cleaned text on the feed. Each callback first calls the GewaraSAXHandler version
 * and then does its own work. startDocument makes the feed, and the buffer exists only once the
 * first start tag has run.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.CancelDiscountFeed;
import com.dorrimex.xml.model.Feed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CancelDiscountHandler extends GewaraSAXHandler {
	private CancelDiscountFeed	cancelDiscountFeed;
	private int					elementState	= 0;
	private StringBuffer		textBuffer;

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		String str = new String(ch, start, length);
		textBuffer.append(str);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		super.endElement(namespaceURI, localName, qName);
		// The switch has no default branch. elementState is only ever set to 0 through 3, so any
		// other closing tag changes nothing.
		switch (elementState) {

			case 1:
				cancelDiscountFeed.result = StringUtils.trimAllWhitespace(textBuffer.toString());
				elementState = 0;
				break;
			case 2:
				cancelDiscountFeed.code = StringUtils.trimAllWhitespace(textBuffer.toString());
				elementState = 0;
				break;
			case 3:
				cancelDiscountFeed.error = StringUtils.trimAllWhitespace(textBuffer.toString());
				elementState = 0;
				break;
		}
	}

	@Override
	public Feed getFeed() {
		return cancelDiscountFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		cancelDiscountFeed = new CancelDiscountFeed();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		textBuffer = new StringBuffer();
		if ("result".equalsIgnoreCase(localName)) {
			elementState = 1;
		} else if ("code".equalsIgnoreCase(localName)) {
			elementState = 2;
		} else if ("error".equalsIgnoreCase(localName)) {
			elementState = 3;
		} else {
			elementState = 0;
		}
	}
}
