/*
 * Response callback for the login check: a non-null response stream is parsed with the login
 * handler and the LoginFeed is stored on the task's activity. A null stream leaves loginFeed
 * unchanged; the code is ignored.
 */
package com.dorrimex.movie;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.LoginFeed;

import java.io.InputStream;

final class LoginResponseListener implements OnResponseReceivedListener {

	private CheckLoginTask task;

	LoginResponseListener(CheckLoginTask task) {
		this.task = task;
	}

	@Override
	public final void onResponseReceived(InputStream result, int code) {
		if (result != null) {
			CommSAXParserUtil commSAXParserUtil = new CommSAXParserUtil();
			task.activity.loginFeed = (LoginFeed) commSAXParserUtil.getFeed(CommSAXParserUtil.LOGINHANDLER, result);
		}
	}
}
