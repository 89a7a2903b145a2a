/*
 * Parses the open-date reply with the OPENDATEHANDLER SAX handler and stores the result on the
 * task's activity as openDateFeed, which GetOpenDateTask checks after its request.
 */
package com.dorrimex.movie;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.OpenDateFeed;

import java.io.InputStream;

/**
 * 
 * WEB请求返回监听类
 * 
 */
final class OpenDateResponseListener implements OnResponseReceivedListener {
	
	private GetOpenDateTask task;
	
	OpenDateResponseListener(GetOpenDateTask task) {
		this.task = task;
	}
	
	@Override
	public final void onResponseReceived(InputStream is, int statusCode) {
		// With no stream, openDateFeed keeps its previous value, and statusCode is not read.
		if (is != null) {
			final CommSAXParserUtil sax = new CommSAXParserUtil();
			task.activity.openDateFeed = (OpenDateFeed) sax.getFeed(CommSAXParserUtil.OPENDATEHANDLER, is);
		}
	}
	
}
