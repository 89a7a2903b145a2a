/*
 * Parses the server's bank-list reply and passes the outcome to the activity's bankListHandler as
 * a Message, so all view changes happen in BankListHandler and not here. Status 1 with a non-empty
 * bankList array becomes what 1001 carrying a list of BankCardModel. Status 1 with no banks
 * becomes 1059, and status 886 becomes 886. Any other status becomes 1011 carrying the remark
 * string. The what codes here must match the cases in BankListHandler.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BankListCallback extends JsonResponseHandler {

    final TransferMainBankListActivity activity;
    
    BankListCallback(TransferMainBankListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject response, JSONObject secondResponse) {

        // A second JSON payload or a missing status counts as a failure with no remark. The
        // bankListHandler then falls back to its generic message.
        if (CommonUtils.isSecondJsonPresent(response, secondResponse) || !response.has("status")) {
            activity.bankListHandler.sendEmptyMessage(1011);
            return;
        }

        AppLog.debug("TransferMainBankListActivity", "getBankListFromServer  response:" + response.toString());
        // obtainMessage binds the message to bankListHandler. That is why the 1059 branch can use
        // sendToTarget while the other branches end with sendMessage; both reach the same handler.
        Message msg = activity.bankListHandler.obtainMessage();

        // The presence of status was checked above, so this reads a key that exists.
        int retCode = JsonUtil.optInt(response, "status");
        if (retCode == 1) {
            JSONArray bankArray = JsonUtil.optJSONArray(response, "bankList");

            // A null or empty array is reported as 1059 with no obj. The handler shows that as the
            // no-cards view without a toast.
            if (bankArray == null || bankArray.length() <= 0) {
                msg.what = 1059;
                msg.sendToTarget();
                return;
            }

            ArrayList<BankCardModel> mList = new ArrayList<BankCardModel>();

            // Every element becomes one BankCardModel with only bankId and bankName filled, and
            // the order of the server array is kept.
            for (int i = 0; i < bankArray.length(); i++) {
                BankCardModel mModel = new BankCardModel();
                JSONObject objectTemp = JsonUtil.optJSONObjectAt(bankArray, i);
                long bankId = JsonUtil.optLong(objectTemp, "bankId");
                String bankName = JsonUtil.optString(objectTemp, "bankName");
                mModel.setBankId(bankId);
                mModel.setBankName(bankName);
                mList.add(mModel);
            }
            msg.what = 1001;
            msg.obj = mList;
        } else if (retCode == 886) {
            // 886 carries no obj; the handler reacts by opening the login screen.
            msg.what = 886;
        } else {
            // The remark may be empty. The handler then shows its generic request-failed message
            // instead of a toast.
            msg.what = 1011;
            msg.obj = JsonUtil.optString(response, "remark");
        }
        activity.bankListHandler.sendMessage(msg);

    }
}
