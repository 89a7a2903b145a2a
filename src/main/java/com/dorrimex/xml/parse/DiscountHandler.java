/*
 * Builds a DiscountFeed from discount elements, matching every tag name without regard to case. A
 * discount start tag creates a Discount and sets state 5, which no case handles. Leaf tags set
 * states 1, 2, 3, 6 or 7, and their end tags write the text into the Discount through setters or
 * the usedDiscountId field. The discount end tag adds the object to the feed.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Discount;
import com.dorrimex.xml.model.DiscountFeed;
import com.dorrimex.xml.model.Feed;

import org.xml.sax.Attributes;

public class DiscountHandler extends GewaraSAXHandler {

	private int				elementState	= 0;
	private StringBuffer	textBuffer;

	private Discount		discount;
	private DiscountFeed	discountFeed;

	@Override
	public void characters(char[] ch, int start, int length) {
		String str = new String(ch, start, length);
		textBuffer.append(str);
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		if ("discount".equalsIgnoreCase(localName)) {
			discountFeed.addItem(discount);
		}
		// The switch runs for every closing tag, including the discount close. Each case resets
		// the state to 0 and state 5 has no case, so that close only adds the item and writes no
		// field.
		switch (elementState) {
		case 1:
			discount.setId(StringUtils.trimAllWhitespace(textBuffer.toString()));
			elementState = 0;
			break;
		case 2:
			// description alone uses String.trim, which removes only leading and trailing
			// whitespace.
			discount.setDescription(textBuffer.toString().trim());
			elementState = 0;
			break;
		case 3:
			discount.setIsenable(StringUtils.trimAllWhitespace(textBuffer.toString()));
			elementState = 0;
			break;
		case 6:
			discount.setTitle(StringUtils.trimAllWhitespace(textBuffer.toString()));
			elementState = 0;
			break;
		case 7:
			discount.usedDiscountId = StringUtils.trimAllWhitespace(textBuffer.toString());
			elementState = 0;
			break;
		}

	}

	@Override
	public Feed getFeed() {
		return discountFeed;
	}

	@Override
	public void startDocument() {
		discount = new Discount();
		discountFeed = new DiscountFeed();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		textBuffer = new StringBuffer();
		if ("discount".equalsIgnoreCase(localName)) {
			discount = new Discount();
			elementState = 5;
		} else if ("id".equalsIgnoreCase(localName)) {
			elementState = 1;
		} else if ("description".equalsIgnoreCase(localName)) {
			elementState = 2;
		} else if ("isenable".equalsIgnoreCase(localName)) {
			elementState = 3;
		} else if ("title".equalsIgnoreCase(localName)) {
			elementState = 6;
		}else if ("usedDiscountId".equalsIgnoreCase(localName)) {
			elementState = 7;
		}else {
			elementState = 0;
		}
	}
}
