/*
 * Fetches the payment methods for the current order on a worker thread, then acts on the result on
 * the UI thread. onPreExecute stores a progress dialog on the activity. doInBackground sends a
 * signed POST, and its response listener parses the XML into activity.payMethod. onPostExecute
 * dismisses the dialog and either proceeds to requestBoxPay or shows the server's error text. The
 * activity's fields are the only channel between the request and the UI callbacks.
 */
package com.dorrimex.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrimex.util.AppUtil;
import com.dorrimex.util.CommHttpClientUtil;
import com.dorrimex.util.StringUtils;
import com.dorrimex.xml.model.PayMethodFeed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class GetPayMethodTask extends AsyncTask<Object, Void, Integer> {
    DiscountActivity activity;

    GetPayMethodTask(DiscountActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns 1 when a feed was parsed and -2 for any IO failure, including a response that left
     * payMethod null.
     */
    private Integer requestPayMethods() {
        CommHttpClientUtil client_http = new CommHttpClientUtil();
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("key", "YOUR_APP_KEY");
        paramsMap.put("encryptCode", StringUtils.md5("YOUR_APP_KEY" + "YOUR_APP_SECRET"));
        if (this.activity.ticketOrder != null) {
            paramsMap.put("tradeNo", this.activity.ticketOrder.tradeno);
        }
        paramsMap.put("memberEncode", (String) this.activity.app.session.get("memberEncode"));
        paramsMap.put("version", (String) this.activity.app.session.get("version"));
        // Adds appkey, timestamp, v, format and sign fields, and drops key and encryptCode. It
        // also removes any entry whose value is null, such as a missing memberEncode.
        Map params = CommHttpClientUtil.ParserParamsAPI2(paramsMap);
        String url = "http://api.movieticket.example/api2/mobile/showPayMethodList.xhtml";
        try {
            // Runs synchronously on this worker thread; the listener fills activity.payMethod
            // before the call returns.
            client_http.makeHTTPRequest(url, params, null, new PayMethodResponseListener(this), 1);
            if (this.activity.payMethod == null) {
                throw new IOException();
            }
            return Integer.valueOf(1);
        } catch (IOException e) {
            e.printStackTrace();
            return Integer.valueOf(-2);
        }
    }

    @Override
    protected final Integer doInBackground(Object... params) {
        return requestPayMethods();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        this.activity.progressDialog.dismiss();
        this.activity.progressDialog = null;
        // Runs on the UI thread; a -2 result is only logged, while an empty error field counts as
        // success.
        if (result.intValue() == -2) {
            AppUtil.log(this.activity.TAG, "GetPayMethodTask net error");
        } else if (TextUtils.isEmpty(((PayMethodFeed) this.activity.payMethod).error)) {
            DiscountActivity.requestBoxPay(this.activity);
        } else {
            new AlertDialog.Builder(this.activity).setMessage(((PayMethodFeed) this.activity.payMethod).error).setIcon(android.R.drawable.ic_dialog_info).setTitle("提示").setPositiveButton("确定", new PayMethodErrorClickListener(this)).create().show();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog = ProgressDialog.show(this.activity, this.activity.getString(AppUtil.getResourceStringId("gewara_load_title_getting_paymethod")), this.activity.getString(AppUtil.getResourceStringId("gewara_load_message")));
    }
}
