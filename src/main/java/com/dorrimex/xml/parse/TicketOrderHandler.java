/*
 * Fills one TicketOrderFeed from an order response, with no list items: every value lands directly
 * on the feed. startElement maps element names to tag codes and clears the buffer, characters
 * appends text, and endElement converts and stores the text. startDocument must come first to
 * create the feed, and a startElement must come before any characters call, because textBuffer
 * starts as null.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.TicketOrderFeed;

import org.xml.sax.Attributes;

public class TicketOrderHandler extends GewaraSAXHandler {
	private int currentTag = 0;
	/**
	 * No initial value; it is first assigned in startElement, so characters needs an earlier start
	 * tag.
	 */
	private StringBuffer textBuffer;
	/**
	 * Stays null until startDocument, so getFeed returns null before parsing.
	 */
	private TicketOrderFeed feed = null;

	@Override
	public void characters(char[] ch, int start, int length) {
		String theString = new String(ch, start, length);
		this.textBuffer.append(theString);
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		switch (currentTag) {
		case 1:
			// Numeric fields pass through StringUtils.null2Zero and a parse; for example
			// <quantity> 2 </quantity> trims to "2" and stores 2, while non-numeric text makes the
			// parse throw NumberFormatException.
			this.feed.mpid = Long.parseLong(StringUtils.null2Zero(this.textBuffer.toString().trim()));
			break;
		case 2:
			this.feed.tradeno = this.textBuffer.toString().trim();
			break;
		case 3:
			this.feed.mobile = this.textBuffer.toString().trim();
			break;
		case 4:
			this.feed.unitprice = Integer.parseInt(StringUtils.null2Zero(this.textBuffer.toString().trim()));
			break;
		case 5:
			this.feed.quantity = Integer.parseInt(StringUtils.null2Zero(this.textBuffer.toString().trim()));
			break;
		case 6:
			this.feed.discount = Integer.parseInt(StringUtils.null2Zero(this.textBuffer.toString().trim()));
			break;
		case 7:
			this.feed.amount = Integer.parseInt(StringUtils.null2Zero(this.textBuffer.toString().trim()));
			break;
		case 8:
			this.feed.validtime = this.textBuffer.toString().trim();
			break;
		case 9:
			this.feed.moviename = this.textBuffer.toString().trim();
			break;
		case 10:
			this.feed.cinemaname = this.textBuffer.toString().trim();
			break;
		case 11:
			this.feed.playtime = this.textBuffer.toString().trim();
			break;
		case 12:
			this.feed.seat = this.textBuffer.toString().trim();
			break;
		case 13:
			this.feed.payurl = this.textBuffer.toString().trim();
			break;
		case 14:
			this.feed.error = this.textBuffer.toString().trim();
			break;
			
		case -1:
			// The code and error cases use StringUtils.replaceWhiteSpace on the raw buffer instead
			// of trim, then reset the code to 0.
			this.feed.code = StringUtils.replaceWhiteSpace(this.textBuffer.toString());
			this.currentTag = 0;
			break;
		case -2:
			this.feed.error = StringUtils.replaceWhiteSpace(this.textBuffer.toString());
			this.currentTag = 0;
			break;
		case 17:
			// Cases 17 to 22 store trimmed text unchanged as strings and reset the code, so an
			// enclosing end tag does not write them again.
			this.feed.goodsname = this.textBuffer.toString().trim();
			this.currentTag = 0;
			break;
		case 18:
			this.feed.shortname = this.textBuffer.toString().trim();
			this.currentTag = 0;
			break;
		case 19:
			this.feed.description = this.textBuffer.toString().trim();
			this.currentTag = 0;
			break;
		case 20:
			this.feed.goodsunitprice = this.textBuffer.toString().trim();
			this.currentTag = 0;
			break;
		case 21:
			this.feed.rateinfo = this.textBuffer.toString().trim();
			this.currentTag = 0;
			break;
		case 22:
			this.feed.itemfee = this.textBuffer.toString().trim();
			this.currentTag = 0;
			break;	
		// Code 0 and any unlisted code store nothing.
		default:
			break;
		}

	}

	@Override
	public TicketOrderFeed getFeed() {
		return this.feed;
	}

	@Override
	public void startDocument() {
		this.feed = new TicketOrderFeed();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// A new buffer per start tag means only text after the latest opening tag is kept.
		this.textBuffer = new StringBuffer();
		// Branches are tried top to bottom and the first match wins; names up to error use
		// case-sensitive equals, while the later ones use equalsIgnoreCase.
		if (localName.equals("mpid")) {
			this.currentTag = 1;
		} else if (localName.equals("tradeno")) {
			this.currentTag = 2;
		} else if (localName.equals("mobile")) {
			this.currentTag = 3;
		} else if (localName.equals("unitprice")) {
			this.currentTag = 4;
		} else if (localName.equals("quantity")) {
			this.currentTag = 5;
		} else if (localName.equals("discount")) {
			this.currentTag = 6;
		} else if (localName.equals("amount")) {
			this.currentTag = 7;
		} else if (localName.equals("validtime")) {
			this.currentTag = 8;
		} else if (localName.equals("moviename")) {
			this.currentTag = 9;
		} else if (localName.equals("cinemaname")) {
			this.currentTag = 10;
		} else if (localName.equals("playtime")) {
			this.currentTag = 11;
		} else if (localName.equals("seat")) {
			this.currentTag = 12;	
		} else if(localName.equals("payurl")){
			this.currentTag = 13;
		} else if(localName.equals("error")){
			this.currentTag = 14;	
			
		} else if("code".equals(localName)) {
			currentTag = -1;
		} else if ("error".equals(localName)) {
			currentTag = -2;
		} else if ("goodsname".equalsIgnoreCase(localName)) {
			this.currentTag = 17;
		} else if ("shortname".equalsIgnoreCase(localName)) {
			this.currentTag = 18;
		} else if ("description".equalsIgnoreCase(localName)) {
			this.currentTag = 19;
		} else if ("unitprice".equalsIgnoreCase(localName)) {
			this.currentTag = 20;
		} else if ("rateinfo".equalsIgnoreCase(localName)) {
			this.currentTag = 21;
		} else if ("itemfee".equalsIgnoreCase(localName)) {
			this.currentTag = 22;
		}  else {
			// Unrecognised elements get 0, so the default branch ignores their text.
			this.currentTag = 0;
		}

	}

}
