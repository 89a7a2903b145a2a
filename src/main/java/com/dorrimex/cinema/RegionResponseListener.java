/*
 * Parses the county response with the SAX county handler and stores the feed on
 * activity.countyFeed, which GetRegionListTask checks after its request. A null stream stores
 * nothing, and the request code is not read.
 */
package com.dorrimex.cinema;

import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.CountyFeed;

import java.io.InputStream;

final class RegionResponseListener
  implements CommHttpClientUtil.OnResponseReceivedListener
{
  private GetRegionListTask task;

  RegionResponseListener(GetRegionListTask task)
  {
    this.task = task;
  }

  public final void onResponseReceived(InputStream stream, int requestCode)
  {
    CountyFeed feed = null;
    if (stream != null)
    {
      CommSAXParserUtil parser = new CommSAXParserUtil();
      feed = (CountyFeed)parser.getFeed(CommSAXParserUtil.COUNTYHANDLER, stream);
      this.task.activity.countyFeed = feed;
    }
  }
}
