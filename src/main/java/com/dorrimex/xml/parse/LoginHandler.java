/*
 * Parses a login response into a LoginFeed holding one Login. startElement picks a field code and
 * clears the buffer, characters collects the text, and endElement writes it to the Login or, for
 * code and error, to the feed itself. The Login is attached only when the data element closes, so
 * a response without a data element leaves setLogin uncalled.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Login;
import com.dorrimex.xml.model.LoginFeed;

import org.xml.sax.Attributes;

public class LoginHandler extends GewaraSAXHandler {
	private static final int MEMBER_ENCODE = 0x0001;
	private static final int MEMBER_ID = 0x0002;
	private static final int MOBILE = 0x0003;
	private static final int NICK_NAME = 0x0004;
	private static final int EMAIL = 0x0005;
	
	
	private int currentElement = 0;
	private LoginFeed loginFeed;
	private Login login;
	/**
	 * Created here as well as in startElement, so text that arrives before any opening tag is
	 * appended without a null buffer.
	 */
	private StringBuffer textBuffer = new StringBuffer();
	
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
		if ("data".equals( localName )) {
			loginFeed.setLogin(login);
			return;
		}
		
		switch (currentElement) {
		case MEMBER_ENCODE:
			login.memberEncode = StringUtils.replaceWhiteSpace(textBuffer.toString());
			currentElement = 0;
			break;
		case MEMBER_ID:
			login.memberID = StringUtils.replaceWhiteSpace(textBuffer.toString());
			currentElement = 0;
			break;
		case MOBILE:
			login.mobile = StringUtils.replaceWhiteSpace(textBuffer.toString());
			currentElement = 0;
			break;
		case NICK_NAME:
			login.nickName = StringUtils.replaceWhiteSpace(textBuffer.toString());
			currentElement = 0;
			break;
		case EMAIL:
			login.email = StringUtils.replaceWhiteSpace(textBuffer.toString());
			currentElement = 0;
			break;
		// The inherited negative codes DATA_CODE and DATA_ERROR send code and error text to the
		// feed rather than to the Login.
		case DATA_CODE:
			loginFeed.code = StringUtils.replaceWhiteSpace(textBuffer.toString());
			currentElement = 0;
			break;
		case DATA_ERROR:
			loginFeed.error = StringUtils.replaceWhiteSpace(textBuffer.toString());
			currentElement = 0;
			break;
		default:
			currentElement = 0;
		}
	}
	
	@Override
	public LoginFeed getFeed() {
		return loginFeed;
	}
	
	@Override
	public void startDocument() {
		loginFeed = new LoginFeed();
		login = new Login();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		textBuffer = new StringBuffer();
		// Matching is case-sensitive, so memberEncode has to appear in exactly this mixed case,
		// while the other tags are lowercase.
		if (localName.equals("data")) {
			currentElement = 0;
		} else if (localName.equals("memberEncode")) {
			currentElement = MEMBER_ENCODE;
		} else if (localName.equals("memberid")) {
			currentElement = MEMBER_ID;
		} else if (localName.equals("mobile")) {
			currentElement = MOBILE;
		} else if (localName.equals("nickname")) {
			currentElement = NICK_NAME;
		} else if (localName.equals("email")) {
			currentElement = EMAIL;
		} else if ("code".equals( localName )) {
			currentElement = DATA_CODE;
		} else if ("error".equals( localName )) {
			currentElement = DATA_ERROR;
		} else {
			currentElement = 0;
		}
	}
}
