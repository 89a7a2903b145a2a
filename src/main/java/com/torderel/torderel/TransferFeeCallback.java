/*
 * Parses the transfer-fee reply for TransferMainBanksActivity and posts the outcome to its
 * feeHandler, using the codes BanksHandler handles. A second payload or a missing status gives an
 * empty 1011. Status 1 gives 1001 with the fee, 886 and 306 both give 886, and any other status
 * gives 1011 with the remark.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.net2.Request;
import com.torderel.torderel.net.http.JsonResponseHandler;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import org.json.JSONObject;

class TransferFeeCallback extends JsonResponseHandler {

    final TransferMainBanksActivity activity;
    
    TransferFeeCallback(TransferMainBanksActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onJsonResponse(Request request, JSONObject response, JSONObject secondResponse) {

        if (CommonUtils.isSecondJsonPresent(response, secondResponse) || !response.has("status")) {
            activity.feeHandler.sendEmptyMessage(1011);
            return;
        }
        
        Message msg = activity.feeHandler.obtainMessage();
        AppLog.debug("TransferMainBanksActivity", "getTransferFeeFromServer  response:" + response.toString());
        int resultCode = JsonUtil.optInt(response, "status");
        if (resultCode == 1) {
            // 请求成功
            int fee = JsonUtil.optInt(response, "fee");
            int proPrice = JsonUtil.optInt(response, "proPrice");
            BankCardModel feeModel = new BankCardModel();
            feeModel.setCardType(fee);
            feeModel.setCardStatus(proPrice);
            msg.what = 1001;
            msg.obj = feeModel;
        } else if (resultCode == 886 || resultCode == 306) {
            msg.what = 886;
        } else {
            msg.what = 1011;
            msg.obj = JsonUtil.optString(response, "remark");
        }
        activity.feeHandler.sendMessage(msg);    

    }

}
