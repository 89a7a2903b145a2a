/*
 * Response callback that parses a ticket-order XML stream with TICKETORDERHANDLER and stores the
 * feed in the owning task's activity.ticketOrder. It runs on the thread that made the request, and
 * a null stream leaves the field untouched.
 */
package com.dorrimex.pay;

import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.xml.CommSAXParserUtil;
import com.dorrimex.xml.model.TicketOrderFeed;

import java.io.InputStream;

final class TicketOrderResponseListener implements CommHttpClientUtil.OnResponseReceivedListener {
    private AddTicketOrderTask owner;

    TicketOrderResponseListener(AddTicketOrderTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponseReceived(InputStream in, int statusCode) {
        if (in != null) {
            CommSAXParserUtil parser = new CommSAXParserUtil();
            this.owner.activity.ticketOrder = (TicketOrderFeed) parser.getFeed(CommSAXParserUtil.TICKETORDERHANDLER, in);
        }
    }
}
