/*
 * Response callback that parses the pay-method XML with PAYMETHODHANDLER and stores the feed on
 * the task's activity. GetPayMethodTask then checks that field for null and reads its error text.
 * A null stream leaves the field as it was.
 */
package com.dorrimex.pay;

import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.PayMethodFeed;

import java.io.InputStream;

final class PayMethodResponseListener implements CommHttpClientUtil.OnResponseReceivedListener {
    private GetPayMethodTask task;

    PayMethodResponseListener(GetPayMethodTask task) {
        this.task = task;
    }

    @Override
    public final void onResponseReceived(InputStream in, int statusCode) {
        if (in != null) {
            CommSAXParserUtil parser = new CommSAXParserUtil();
            this.task.activity.payMethod = (PayMethodFeed) parser.getFeed(CommSAXParserUtil.PAYMETHODHANDLER, in);
        }
    }
}
