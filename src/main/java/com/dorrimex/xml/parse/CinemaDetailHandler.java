/*
 * Parses one cinema's detail into a CinemaDetailFeed. startElement resets the text buffer and maps
 * each known child tag to a state number; the numbers do not follow tag order, for example feature
 * is 9 and logo is 10. endElement turns the buffer into the field for that state, with different
 * cleanup per field, and the closing cinema tag hands the filled CinemaDetail to the feed. code
 * and error go on the feed itself, and otherinfo carries a JSON object whose entries are spread
 * across several fields.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.CinemaDetail;
import com.dorrimex.xml.model.CinemaDetailFeed;
import com.dorrimex.xml.model.Feed;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;

public class CinemaDetailHandler extends GewaraSAXHandler {

	private int				elementState	= 0;
	private StringBuffer	textBuffer;

	private CinemaDetail	cinemaDetail;
	private CinemaDetailFeed	cinemaDetailFeed;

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
		// The cinema close is checked before the switch, so it never passes through the state
		// cases.
		if ("cinema".equals(localName)) {
			cinemaDetailFeed.setCinemaDetail(cinemaDetail);
		} else {
			switch (elementState) {
				case 1:
					cinemaDetail.cinemaId = StringUtils.trimForFront(textBuffer.toString());
					break;
				case 2:
					cinemaDetail.cinemaName = StringUtils.trimForFront(textBuffer.toString());
					break;
				case 3:
					cinemaDetail.score = StringUtils.trimForFront(textBuffer.toString());
					break;
				case 4:
					cinemaDetail.address = textBuffer.toString().trim();
					break;
				case 5:
					// The text "121.47" becomes 121.47. If the cleaned text is not a number,
					// Double.parseDouble throws NumberFormatException, and nothing in this handler
					// catches it.
					cinemaDetail.pointX = Double.parseDouble(StringUtils.null2Zero(textBuffer.toString().trim()));
					break;
				case 6:
					cinemaDetail.pointY = Double.parseDouble(StringUtils.null2Zero(textBuffer.toString().trim()));
					break;
				case 7:
					cinemaDetail.booking = StringUtils.trimForFront(textBuffer.toString());
					break;
				case 8:
					cinemaDetail.transport = textBuffer.toString().trim();
					break;
				case 9:
					// feature is the only text field stored without any trimming or cleanup.
					cinemaDetail.feature = textBuffer.toString();
					break;
				case 10:
					cinemaDetail.logo = StringUtils.trimAllWhitespace(textBuffer.toString());
					break;
				case 11:
					cinemaDetail.contactphone = StringUtils.trimForFront(textBuffer.toString());
					break;
				case 12:
					cinemaDetail.iscollect = StringUtils.trimForFront(textBuffer.toString());
					break;
				case 13:
					// optString returns an empty string for a missing key, so absent entries
					// become "" rather than null. Malformed JSON throws JSONException, which is
					// printed and leaves all of these fields as they were.
					String json = textBuffer.toString();
					try {
						JSONObject jo = new JSONObject(json);
						cinemaDetail.stop_car_detail = jo.optString("park");// 停车券
						cinemaDetail.unionpay_detail = jo.optString("visacard");// 银联优惠
						cinemaDetail.glasses_3d_money = jo.optString("3D");
						cinemaDetail.food = jo.optString("food");//影院附近美食
						cinemaDetail.imax = jo.optString("imax");
						cinemaDetail.child = jo.optString("child");
						cinemaDetail.restregion = jo.optString("restregion");
						cinemaDetail.pairseat = jo.optString("pairseat");
						cinemaDetail.sale = jo.optString("sale");// 特惠
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 14:
					cinemaDetail.cinema_img = StringUtils.trimForFront(textBuffer.toString());
					break;
				case 15:
					cinemaDetail.diaryid = textBuffer.toString().trim();
					break;
				case 16:
					// error and code need no enclosing cinema element; they write to the feed
					// created in startDocument.
					cinemaDetailFeed.error = textBuffer.toString().trim();
					break;
				case 17:
					cinemaDetailFeed.code = textBuffer.toString().trim();
					break;

				default:
					elementState = 0;
			}
		}
	}

	@Override
	public Feed getFeed() {
		return cinemaDetailFeed;
	}

	@Override
	public void startDocument() {
		cinemaDetailFeed = new CinemaDetailFeed();
		cinemaDetail = new CinemaDetail();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		textBuffer = new StringBuffer();
		// The cinema start tag replaces the object made in startDocument but leaves elementState
		// unchanged.
		if ("cinema".equals(localName)) {
			cinemaDetail = new CinemaDetail();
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
		} else if ("feature".equals(localName)) {
			elementState = 9;
		} else if ("contactphone".equals(localName)) {
			elementState = 11;
		} else if ("iscollect".equals(localName)) {
			elementState = 12;
		} else if ("otherinfo".equals(localName)) {
			elementState = 13;
		} else if ("cinemapicture".equals(localName)) {
			elementState = 14;
		} else if ("diaryid".equalsIgnoreCase(localName)) {
			elementState = 15;
		} else if ("error".equalsIgnoreCase(localName)) {
			elementState = 16;
		} else if ("code".equalsIgnoreCase(localName)) {
			elementState = 17;
		}
		else {
			elementState = 0;
		}

	}

}
