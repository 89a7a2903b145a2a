/*
 * Loads the splash ad in the background, then shows either the ad or an error dialog. fetchAdImage
 * sends the request, whose listener fills screen.adFeed, and downloads the bitmap into
 * screen.adBitmap. onPostExecute runs on the UI thread and reads the result code: -2 shows dialog
 * -3, and 1 shows the ad if a bitmap was loaded before the move to HotMovieActivity.
 */
package com.dorrimex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;

final class AdImageLoadTask extends AsyncTask {

    protected final void onPreExecute() {
    }

    private Integer fetchAdImage()
    {

        // 1 is returned even when the feed has no image source, so success does not mean adBitmap
        // is set.
        Integer result = new Integer(1);
        CommHttpClientUtil  httpUtil = new CommHttpClientUtil();
        SharedPreferences preference = screen.getSharedPreferences("Gewara",
                Context.MODE_PRIVATE);
        HashMap params = new HashMap();
        params.put("key", "YOUR_API_KEY");
        params.put("encryptCode", StringUtils.md5("YOUR_API_SECRET"));
        // This is the saved city_code preference, or 310000 when none is stored, the same default
        // that loadSession uses.
        params.put("citycode", preference.getString("city_code", "310000"));
        try {
            httpUtil.makeHTTPRequest("http://api.ticketing.example/api2/mobile/loginImg.xhtml", params, null, new AdFeedResponseListener(this), 1);
            // A null feed, whether from no stream or a failed parse, is turned into an IOException
            // so it takes the same -2 path as a network failure.
            if (screen.adFeed == null) {
                throw new IOException();
            } else {
                if (!TextUtils.isEmpty(screen.adFeed.getADImage().imgsrc))
                {
                    screen.adBitmap = screen.imageLoader.getBitmap(screen.adFeed.getADImage().imgsrc);
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            result = -2;
            return result;
        }
        return result;
    }

    protected final Object doInBackground(Object params[])
    {
        return fetchAdImage();
    }

    /**
     * HotMovieLauncher is posted 2000 ms later, except when the error dialog is shown.
     */
    protected final void onPostExecute(Object result)
    {
        Integer codeObj = (Integer)result;
	    if (codeObj.intValue() == -2) {
	    screen.showDialog(-3);
	    screen.progressBar.setVisibility(View.GONE);
	    return;
	    } else if (codeObj.intValue() == 1 && screen.adBitmap != null) {
	    	 screen.progressBar.setVisibility(View.INVISIBLE);
	    	screen.loadingText.setVisibility(View.INVISIBLE);
	    	screen.layout.setBackgroundColor(Color.WHITE);
	     	screen.adImage.setAdjustViewBounds(true);
	    	screen.adImage.setImageBitmap(screen.adBitmap);
	    	screen.adImage.setVisibility(View.VISIBLE);
	    }
        screen.handler.postDelayed(new HotMovieLauncher(screen), 2000L);
    }

    SplashScreen screen;

    AdImageLoadTask(SplashScreen screen) {
        super();
        this.screen = screen;
    }
}
