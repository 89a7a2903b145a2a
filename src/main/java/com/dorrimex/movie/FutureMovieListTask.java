/*
 * Fetches one page of upcoming movies in the background and hands the result to
 * FeatureMovieActivity. doInBackground sends the request, and FutureMovieResponseListener parses
 * the reply into activity.feed. The task returns 1 when a feed is present afterwards and -2
 * otherwise. onPreExecute shows the progress view; onPostExecute hides it, then either shows
 * dialog -3 or adds the page to totalCount, caches it and redraws the list.
 */
package com.dorrimex.movie;

import android.os.AsyncTask;
import android.view.View;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class FutureMovieListTask extends AsyncTask<String, Void, Integer>
{
    FeatureMovieActivity activity;
    
    FutureMovieListTask(FeatureMovieActivity activity)
    {
        this.activity = activity;
    }
    
    /**
     * params must hold at least three values, in order: tag, starting offset and maximum count;
     * for example ("all", "10", "10") asks for ten movies starting at offset 10.
     */
    private Integer loadFutureMovies(String... params)
    {
        CommHttpClientUtil clientUtil = new CommHttpClientUtil();
		Map<String,String> urlParameters = new HashMap<String,String>();
		urlParameters.put("key","YOUR_APP_KEY");
		urlParameters.put("encryptCode",StringUtils.md5("YOUR_APP_SECRET"));
        urlParameters.put("tag",params[0]);
        urlParameters.put("from",params[1]);
        urlParameters.put("maxnum",params[2]);
        urlParameters.put("version",(String)activity.app.session.get("version"));
        String url="http://api.movie-service.example/api2/mobile/futureMovieList.xhtml";
		urlParameters = CommHttpClientUtil.ParserParamsAPI2(urlParameters);
	    try
	    {
	     clientUtil.makeHTTPRequest(url, urlParameters, null,new FutureMovieResponseListener(this),1);
	     // no feed parsed from the response counts as a failure
	     if(activity.feed==null)
	     {
	         throw new IOException();
	     }
	    }
	    catch(IOException e)
		{
		    e.printStackTrace();
		    return -2;
			
		}
	    return 1;
    }

	@Override
	protected Integer doInBackground(String... params) {
		return loadFutureMovies(params);
	}
	
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		activity.progressView.setVisibility(View.GONE);

		// loadFutureMovies returns only -2 or 1, so apart from hiding the progress view every run
		// takes one of these two branches.
		if(result==-2)
		{
			activity.showDialog(-3);
			AppUtil.log(activity.TAG,"GetFeatureMovieListTask failure!");
		}
		else if(result==1)
		{
			// totalCount grows by the size of this page, and LoadMoreScrollListener compares it
			// with pageOffset to decide whether to ask for another page.
			activity.totalCount +=activity.feed.getFutureMovieCount();
			activity.saveFeedToCache(activity.feed, activity.category);
			activity.showFutureMovieInfo();
		}
	}
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.progressView.setVisibility(View.VISIBLE);
        if(activity.listView.getEmptyView()!=null)activity.listView.getEmptyView().setVisibility(View.GONE);
    }
}
