/*
 * Parses the HTTP reply for the upcoming movie list into a FutureMovieFeed with the future movie
 * SAX handler and stores it in activity.feed. A null stream leaves feed unchanged.
 */
package com.dorrimex.movie;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.FutureMovieFeed;

import java.io.InputStream;

final class FutureMovieResponseListener implements OnResponseReceivedListener 
{
    private FutureMovieListTask task;
    
  
    FutureMovieResponseListener(FutureMovieListTask task)
    {
        this.task = task;
    }
  
	@Override
	public void onResponseReceived(InputStream is, int method)
	{
	    if(is!=null)
	    {
	        CommSAXParserUtil parserUtil = new CommSAXParserUtil();
	        task.activity.feed = (FutureMovieFeed)parserUtil.getFeed(CommSAXParserUtil.FUTUREMOVIEHANDLER,is);
	    }
	}
	
  }
