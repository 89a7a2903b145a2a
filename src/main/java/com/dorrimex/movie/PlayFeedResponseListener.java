/*
 * Parses a play-list reply with the PLAYHANDLER SAX handler into the host task's
 * activity.playFeed. A null stream leaves playFeed as it was, and statusCode is not read.
 */
package com.dorrimex.movie;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.PlayFeed;

import java.io.InputStream;

/**
 * 
 * WEB请求返回监听类
 * 
 */
final class PlayFeedResponseListener implements OnResponseReceivedListener {
	
	private PlayListTask host;
	
	PlayFeedResponseListener(PlayListTask host) {
		this.host = host;
	}
	
	@Override
	public final void onResponseReceived(InputStream is, int statusCode) {
		if (is != null) {
			final CommSAXParserUtil sax = new CommSAXParserUtil();
			host.activity.playFeed = (PlayFeed) sax.getFeed(CommSAXParserUtil.PLAYHANDLER, is);
		}
	}
	
}
