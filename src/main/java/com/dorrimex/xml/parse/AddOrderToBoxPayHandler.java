/*
 * Parses a pay-order reply into a BoxPayOrderFeed. startElement clears the text buffer and maps
 * each known tag to a numeric state: result 1, orderSerial 2, code -1, error -2, anything else 0.
 * endElement uses that state to copy the cleaned text into the order, or, for code and error,
 * straight onto the feed. The order is attached to the feed only when data closes, and
 * startDocument must run first because it creates both objects.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.BoxPayOrder;
import com.dorrimex.xml.model.BoxPayOrderFeed;
import com.dorrimex.xml.model.Feed;

import org.xml.sax.Attributes;

public class AddOrderToBoxPayHandler extends GewaraSAXHandler {
	private BoxPayOrderFeed		boxPayOrderFeed;
	private BoxPayOrder			boxPayOrder;
	private int					elementState	= 0;
	private StringBuffer		textBuffer		= new StringBuffer();

	@Override
	public void characters(char[] ch, int start, int length) {
		String str = new String(ch, start, length);
		textBuffer.append(str);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		if ("data".equals(localName)) {
			boxPayOrderFeed.setBoxPayOrder(boxPayOrder);
		} else {
			switch (elementState) {
				case 1:
					boxPayOrder.result = StringUtils.replaceWhiteSpace(textBuffer.toString());
					// Each case drops back to 0 so that a later enclosing close tag other than
					// data does not copy the buffer, which then holds the last leaf's text plus
					// trailing whitespace, a second time.
					elementState = 0;
					break;
				case 2:
					boxPayOrder.orderSerial = StringUtils.replaceWhiteSpace(textBuffer.toString());
					elementState = 0;
					break;
				case -2:
					boxPayOrderFeed.error = StringUtils.replaceWhiteSpace(textBuffer.toString());
					elementState = 0;
					break;
				case -1:
					boxPayOrderFeed.code = StringUtils.replaceWhiteSpace(textBuffer.toString());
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
		return boxPayOrderFeed;
	}

	@Override
	public void startDocument() {
		boxPayOrderFeed = new BoxPayOrderFeed();
		boxPayOrder = new BoxPayOrder();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		textBuffer = new StringBuffer();
		if (localName.equals("data")) {
			elementState = 0;
		} else if (localName.equals("result")) {
			elementState = 1;
		} else if (localName.equals("orderSerial")) {
			elementState = 2;
		} else if ("code".equals(localName)) {
            elementState = -1;
        }
		else if ("error".equals(localName)) {
			elementState = -2;
		}else {
			elementState = 0;
		}
	}
}
