/*
 * Parses the update-check JSON reply into activity.updateInfo and reports the outcome to
 * MoreHandler as a message code. MoreRefreshListener later reads the stored UpdateInfo when it
 * starts the download.
 */
package com.torderel.torderel;

import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.CommonUtils;

import org.json.JSONObject;

class MoreQueryCallback extends JsonResponseHandler {
    final MoreActivity activity;

    MoreQueryCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject response,
                               JSONObject diagnostics) {
        // A reply where the second JSON object is present, or one that UpdateInfo cannot parse,
        // counts as a failure and sends 4, which MoreHandler shows as a request-timeout message.
        if (!CommonUtils.isSecondJsonPresent(response, diagnostics)) {
            activity.updateInfo = UpdateInfo.parse(response);
            if (activity.updateInfo == null) {
                activity.updateHandler.obtainMessage(4).sendToTarget();
                return;
            }
            // Map the update check result to the handler's message codes
            switch (activity.updateInfo.getResult()) {
                // Results 1 and 2 lead to the update dialog, 0 and 79 to the up-to-date notice. Any
                // other result sends 8, which only dismisses progress.
                case 0:
                    activity.updateHandler.obtainMessage(3).sendToTarget();
                    break;
                case 1:
                    activity.updateHandler.obtainMessage(2).sendToTarget();
                    break;
                case 2:
                    // For example, result 2 sends 10, which MoreHandler treats like 2 and answers
                    // by showing the update dialog.
                    activity.updateHandler.obtainMessage(10).sendToTarget();
                    break;
                case 79:
                    activity.updateHandler.obtainMessage(11).sendToTarget();
                    break;
                default:
                    activity.updateHandler.obtainMessage(8).sendToTarget();
                    break;
            }
        } else {
            activity.updateHandler.obtainMessage(4).sendToTarget();
        }
    }
}
