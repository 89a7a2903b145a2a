/*
 * Parses the XML of an ad image response and stores the result on the splash screen through the
 * owning AdImageLoadTask, which reads screen.adFeed after the request returns. A null stream
 * leaves adFeed as it was, and the response code is not looked at.
 */
package com.dorrimex;

import com.dorrimex.util.CommHttpClientUtil.OnResponseReceivedListener;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.ADImageFeed;

import java.io.InputStream;

final class AdFeedResponseListener implements OnResponseReceivedListener {

    public final void onResponseReceived(InputStream xmlStream, int resposneCode)
    {
        if (xmlStream != null)
        {
            CommSAXParserUtil saxParserUtil = new CommSAXParserUtil();
            task.screen.adFeed = (ADImageFeed)saxParserUtil.getFeed(CommSAXParserUtil.ADIMAGEHANDLER, xmlStream);
        }
    }

    private AdImageLoadTask task;

    AdFeedResponseListener(AdImageLoadTask task) {
        super();
        this.task = task;
    }
}
