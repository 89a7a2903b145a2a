/*
 * Parses a login-check reply into a LoginFeed holding one Login. startElement turns each
 * recognised tag into a state number and clears the text buffer. endElement copies the cleaned
 * buffer into the matching Login field for states 1 to 6, or onto the feed for code (-1) and error
 * (-2), then resets the state. The Login is attached to the feed when data closes, after its
 * fields are set, and startDocument creates both objects so each parse starts empty.
 */
package com.dorrimex.xml.parse;

import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.Feed;
import com.dorrimex.xml.model.Login;
import com.dorrimex.xml.model.LoginFeed;

import org.xml.sax.Attributes;

public class BoxPayCheckLoginHandler extends GewaraSAXHandler {
	private LoginFeed		loginFeed;
	private Login			login;
	private int				elementState	= 0;
	private StringBuffer	textBuffer		= new StringBuffer();

	@Override
	public void characters(char[] ch, int start, int length) {
		String str = new String(ch, start, length);
		textBuffer.append(str);
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		if ("data".equals(localName)) {
			loginFeed.setLogin(login);
		} else {
			switch (elementState) {
				case 1:
					login.memberEncode = StringUtils.replaceWhiteSpace(textBuffer.toString());
					// Returning to 0 keeps a later non-data closing tag from overwriting this
					// field with the buffer's leftover text.
					elementState = 0;
					break;
				case 2:
					login.memberID = StringUtils.replaceWhiteSpace(textBuffer.toString());
					elementState = 0;
					break;
				case 3:
					login.token = StringUtils.replaceWhiteSpace(textBuffer.toString());
					elementState = 0;
					break;
				case 4:
					login.nickName = StringUtils.replaceWhiteSpace(textBuffer.toString());
					elementState = 0;
					break;
				case 5:
					login.boxUserId = StringUtils.replaceWhiteSpace(textBuffer.toString());
					elementState = 0;
					break;
				case 6:
					login.mobile = StringUtils.replaceWhiteSpace(textBuffer.toString());
					elementState = 0;
					break;
				case -2:
                    loginFeed.error = StringUtils.replaceWhiteSpace(textBuffer.toString());
                    elementState = 0;
                    break;
				case -1:
					loginFeed.code = StringUtils.replaceWhiteSpace(textBuffer.toString());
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
		return loginFeed;
	}

	@Override
	public void startDocument() {
		loginFeed = new LoginFeed();
		login = new Login();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		textBuffer = new StringBuffer();
		// Tag names are matched case-sensitively, so memberid fills memberID, but a tag written
		// memberID or nickName falls to state 0 and its text is dropped.
		if (localName.equals("data")) {
			elementState = 0;
		} else if (localName.equals("memberEncode")) {
			elementState = 1;
		} else if (localName.equals("memberid")) {
			elementState = 2;
		} else if (localName.equals("token")) {
			elementState = 3;
		} else if (localName.equals("nickname")) {
			elementState = 4;
		} else if (localName.equals("boxUserId")) {
			elementState = 5;
		} else if (localName.equals("mobile")) {
			elementState = 6;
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
