/*
 * Parses a payment response into a PayMethodFeed. Each paymethod element becomes a PayMethod in
 * the feed's list, while order-wide values (trade number, amounts, due, status, code and error)
 * are stored on the feed itself. startElement picks a field code and clears the buffer, characters
 * collects the text, and endElement stores it. Tag names are compared without regard to case.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Feed;
import com.dorrimex.xml.model.PayMethod;
import com.dorrimex.xml.model.PayMethodFeed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PayMethodHandler extends GewaraSAXHandler{

	private PayMethodFeed payMethodFeed;
	private PayMethod payMethod;
	private static final int PAY_NAME = 0x0001;
	private static final int PAY_ALIAS = 0x0002;
	private static final int PAY_METHOD = 0x0003;
	private static final int DATA_TRADE_NO = 0x0004;
	private static final int DISCOUNT_AMOUNT = 0x0005;
	private static final int TOTAL_AMOUNT = 0x0006;
	private static final int DATA_DUE = 0x0007;
	private static final int DATA_STATUS = 0X0008;
	/**
	 * These private DATA_CODE and DATA_ERROR, 9 and 10, hide the inherited -1 and -2 within this
	 * class.
	 */
	private static final int DATA_CODE = 0x0009;
	private static final int DATA_ERROR = 10;
	private int currentElement = 0;

	private StringBuffer textBuffer;
	
	@Override
	public void characters(char[] ch, int start, int length) {
		String data = new String(ch, start, length);
		textBuffer.append(data);
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String name) {
		// No return follows, so the switch still runs for this end tag; currentElement is normally
		// 0 or PAY_METHOD here, and both fall to the default.
		if ("paymethod".equalsIgnoreCase(localName)) {
			payMethodFeed.addItem(payMethod);
		}
		
		switch (currentElement) {
			case PAY_NAME:
				payMethod.setPayName(textBuffer.toString().trim());
				currentElement = 0;
				break;
			case PAY_ALIAS:
				payMethod.setPayAlias(StringUtils.trimAllWhitespace(textBuffer.toString()));
				currentElement = 0;
				break;
			case DATA_TRADE_NO:
				payMethodFeed.tradeNo = StringUtils.trimAllWhitespace(textBuffer.toString());
				currentElement = 0;
				break;
			case DISCOUNT_AMOUNT:
				payMethodFeed.discountAmount = StringUtils.trimAllWhitespace(textBuffer.toString());
				currentElement = 0;
				break;
			case TOTAL_AMOUNT:
				payMethodFeed.totalAmout = StringUtils.trimAllWhitespace(textBuffer.toString());
				currentElement = 0;
				break;
			case DATA_DUE:
				payMethodFeed.due = StringUtils.trimAllWhitespace(textBuffer.toString());
				currentElement = 0;
				break;
			case DATA_STATUS:
				payMethodFeed.status = StringUtils.trimAllWhitespace(textBuffer.toString());
				currentElement = 0;
				break;
			case DATA_CODE:
				payMethodFeed.code = StringUtils.trimAllWhitespace(textBuffer.toString());
				currentElement = 0;
				break;
			case DATA_ERROR:
				payMethodFeed.error = StringUtils.trimAllWhitespace(textBuffer.toString());
				currentElement = 0;
				break;
			// Unlike the other cases, the default leaves currentElement unchanged.
			default:
				break;
		}
	}
	
	@Override
	public Feed getFeed() {
		return payMethodFeed;
	}
	
	@Override
	public void startDocument() throws SAXException {
		// Calls DefaultHandler.startDocument, which does nothing, then creates the feed and a
		// first PayMethod that the opening paymethod tag replaces.
		super.startDocument();
		payMethod = new PayMethod();
		payMethodFeed = new PayMethodFeed();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		textBuffer = new StringBuffer();
		if ("paymethod".equalsIgnoreCase(localName)) {
			currentElement = PAY_METHOD;
			// A new PayMethod per paymethod tag keeps feed items distinct, because addItem
			// receives the reference and later fields would otherwise overwrite it.
			payMethod = new PayMethod();
		}else if("payname".equalsIgnoreCase(localName)){  
			currentElement = PAY_NAME;
		}else if("payalias".equalsIgnoreCase(localName)){
			currentElement = PAY_ALIAS;
		}else if("tradeno".equalsIgnoreCase(localName)){
			currentElement = DATA_TRADE_NO;
		}else if("discountAmount".equalsIgnoreCase(localName)){
			// With equalsIgnoreCase the camel case here does not matter; DISCOUNTAMOUNT also
			// matches.
			currentElement = DISCOUNT_AMOUNT;
		}else if("totalAmount".equalsIgnoreCase(localName)){
			currentElement = TOTAL_AMOUNT;
		}else if("due".equalsIgnoreCase(localName)){
			currentElement = DATA_DUE;
		}else if("status".equalsIgnoreCase(localName) ){
			currentElement = DATA_STATUS;
		}else if("code".equalsIgnoreCase(localName)){
			currentElement = DATA_CODE;
		}else if("error".equalsIgnoreCase(localName)){
			currentElement = DATA_ERROR;
		}
		else{
			currentElement = 0;
		}
	}

}
