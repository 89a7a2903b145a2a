/*
 * Parses the subway response with the SAX subway handler and stores the feed on
 * activity.subWayFeed, which GetSubwayListTask checks after its request. A null stream stores
 * nothing, and the request code is not read.
 */
package com.dorrimex.cinema;

import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.SubWayFeed;

import java.io.InputStream;

final class SubwayResponseListener
  implements CommHttpClientUtil.OnResponseReceivedListener
{
  private GetSubwayListTask task;

  SubwayResponseListener(GetSubwayListTask task)
  {
    this.task = task;
  }

  public final void onResponseReceived(InputStream stream, int requestCode)
  {
    SubWayFeed feed = null;
    if (stream != null)
    {
      CommSAXParserUtil parser = new CommSAXParserUtil();
      feed = (SubWayFeed)parser.getFeed(CommSAXParserUtil.SUBWAYHANDLER, stream);
      this.task.activity.subWayFeed = feed;
    }
  }
}
