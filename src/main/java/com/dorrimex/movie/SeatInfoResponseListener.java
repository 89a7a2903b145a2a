/*
 * Parses the seat-info reply with the SEATINFOHANDLER SAX handler into task.activity.feed, which
 * GetSeatInfoTask then checks. A null stream leaves feed unchanged, and statusCode is not read.
 */
package com.dorrimex.movie;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.SeatInfoFeed;

import java.io.InputStream;

/**
 * 
 * WEB请求返回监听类
 * 
 */
final class SeatInfoResponseListener implements OnResponseReceivedListener {
	
	private GetSeatInfoTask task;
	
	SeatInfoResponseListener(GetSeatInfoTask task) {
		this.task = task;
	}
	
	@Override
	public final void onResponseReceived(InputStream is, int statusCode) {
		if (is != null) {
			final CommSAXParserUtil sax = new CommSAXParserUtil();
			task.activity.feed = (SeatInfoFeed) sax.getFeed(CommSAXParserUtil.SEATINFOHANDLER, is);
		}
	}
	
}
