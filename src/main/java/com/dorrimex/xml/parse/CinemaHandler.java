/*
 * Builds a CinemaFeed list from a cinemaList document. Each cinema start tag creates a Cinema, its
 * child tags fill fields through state numbers set in startElement, and the cinema end tag adds it
 * to the feed. There is no startDocument here: the feed is created when cinemaList opens, or by
 * code or error if none exists yet. Text is buffered per element, because every start tag replaces
 * the buffer.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Cinema;
import com.dorrimex.xml.model.CinemaFeed;
import com.dorrimex.xml.model.Feed;

import org.xml.sax.Attributes;

public class CinemaHandler extends GewaraSAXHandler {

	private int				elementState	= 0;
	private StringBuffer	textBuffer;

	private CinemaFeed		cinemaFeed;
	private Cinema			cinema;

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
		if ("cinema".equals(localName)) {
			cinemaFeed.addItem(cinema);
		} else {
			switch (elementState) {
			case 1:
				cinema.cinemaId = StringUtils.trimAllWhitespace(textBuffer.toString());
				break;
			case 2:
				cinema.cinemaName = StringUtils.trimAllWhitespace(textBuffer.toString());
				break;
			case 3:
				cinema.score = StringUtils.trimAllWhitespace(textBuffer.toString());
				break;
			case 4:
				cinema.address = textBuffer.toString().trim();
				break;
			case 5:
				// Double.parseDouble throws NumberFormatException, which is not caught here, if
				// the cleaned text is not numeric.
				cinema.pointX = Double.parseDouble(StringUtils.null2Zero(textBuffer.toString().trim()));
				break;
			case 6:
				cinema.pointY = Double.parseDouble(StringUtils.null2Zero(textBuffer.toString().trim()));
				break;
			case 7:
				cinema.booking = StringUtils.trimAllWhitespace(textBuffer.toString());
				break;
			case 8:
				cinema.transport = textBuffer.toString().trim();
				break;
			case 10:
				cinema.logo = StringUtils.trimAllWhitespace(textBuffer.toString());
				break;
			case 11:
				cinema.clickedtimes = StringUtils.trimAllWhitespace(textBuffer.toString());
				break;
			case 12:
				cinemaFeed.code = StringUtils.trimAllWhitespace(textBuffer.toString());
				elementState = 0;
				break;
			case 13:
				cinemaFeed.error = StringUtils.trimAllWhitespace(textBuffer.toString());
				elementState = 0;
				break;
			default:
				elementState = 0;
			}
		}
	}

	@Override
	public Feed getFeed() {
		// If none of cinemaList, code or error appears, cinemaFeed is never assigned, and this
		// returns whatever it already held, which is null on a new handler.
		return cinemaFeed;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		textBuffer = new StringBuffer();

		if ("cinemaList".equals(localName)) {
			cinemaFeed = new CinemaFeed();
		} else if ("cinema".equals(localName)) {
			// A fresh object is created for each cinema element, so every addItem call receives a
			// distinct Cinema.
			cinema = new Cinema();
		} else if ("cinemaid".equals(localName)) {
			elementState = 1;
		} else if ("cinemaname".equals(localName)) {
			elementState = 2;
		} else if ("generalmark".equals(localName)) {
			elementState = 3;
		} else if ("address".equals(localName)) {
			elementState = 4;
		} else if ("pointx".equals(localName)) {
			elementState = 5;
		} else if ("pointy".equals(localName)) {
			elementState = 6;
		} else if ("booking".equals(localName)) {
			elementState = 7;
		} else if ("transport".equals(localName)) {
			elementState = 8;
		} else if ("logo".equals(localName)) {
			elementState = 10;
		} else if ("clickedtimes".equals(localName)) {
			elementState = 11;
		} else if ("code".equals(localName)) {
			// The null check keeps a feed that cinemaList already created, along with its cinemas,
			// while an error-only reply without cinemaList still gets a feed to carry code and
			// error.
			if (cinemaFeed == null) {
				cinemaFeed = new CinemaFeed();
			}
			elementState = 12;
		} else if ("error".equals(localName)) {
			if (cinemaFeed == null) {
				cinemaFeed = new CinemaFeed();
			}
			elementState = 13;
		} else {
			elementState = 0;
		}

	}

}
