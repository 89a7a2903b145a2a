/*
 * Submits the order from GoodsPurchaseConfirm when the user is logged in. It checks the payment
 * mode, receiver and invoice data, then fills paymentParam with the invoice flag, session key,
 * total, pay mode and a JSON product list. Last it shows a progress dialog and calls submitOrder.
 * The invoice controls stay disabled until ConfirmHandler re-enables them on the reply.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
class OrderSubmitListener implements android.view.View.OnClickListener {

    final GoodsPurchaseConfirm confirm;

    OrderSubmitListener(GoodsPurchaseConfirm cfm) {
        confirm = cfm;
    }

    @Override
    public void onClick(View v) {
        try {
            // When ensureLoggedIn is false, nothing else runs.
            if (confirm.ensureLoggedIn()) {
                int payMode = confirm.getPayModeByView(v);
                // 支付方式 4 需要额外确认
                if (4 == payMode && !confirm.checkDeviceReady()) {
                    return;
                }
                if (!CommonUtils.isValidString(confirm.paymentParam.getReceiveName())) {
                    confirm.showMessage(R.string.receiver_infomation_null);// 收货信息为空
                    return;
                }
                // 判断是否需要发票
                if (confirm.invoiceCheckBox.isChecked()) {
                    if (!CommonUtils.isValidString(confirm.invoiceJson)) {
                        confirm.showMessage(R.string.invoice_information_null);// 发票信息为空
                        return;
                    }
                    // With the box checked, the saved invoice JSON becomes the invoice title and
                    // the flag is 1; otherwise the flag is 0.
                    confirm.paymentParam.setIfInvoice(1);
                    confirm.paymentParam.setInvoiceTitle(confirm.invoiceJson);
                } else {
                    confirm.paymentParam.setIfInvoice(0);
                }
                JSONArray array = new JSONArray();
                for (int i = 0; i < confirm.goodsList.size(); i++) {
                    JSONObject json = new JSONObject();
                    GoodsItem g = confirm.goodsList.get(i);
                    json.put("goodsNo", g.getGoodsNo());
                    json.put("goodsNum", g.getCount());
                    json.put("goodsPrice", g.getGoodsPrice());
                    // The line total is count times unit price in integer arithmetic; for example,
                    // 3 at 250 gives goodsTotal 750.
                    int subtotal = g.getCount() * g.getGoodsPrice();
                    json.put("goodsTotal", subtotal);
                    array.put(json);
                }
                confirm.paymentParam.setSesskey(confirm.merchant.getSesskey());
                confirm.paymentParam.setPayMoney(confirm.getTotalAmount() + "");
                confirm.paymentParam.setPaymerId(payMode);

                confirm.paymentParam.setProductList(array.toString());

                // The dialog is shown before submitOrder, so it is up when a reply arrives;
                // ConfirmHandler dismisses it on 886 and 1011.
                confirm.progressDialog = DialogHelper.createProgressDialog(confirm,
                        confirm.getString(R.string.submit_order));
                confirm.progressDialog.show();
                confirm.submitOrder(confirm.paymentParam);
                confirm.invoiceLabel.setEnabled(false);
                confirm.invoiceHint.setEnabled(false);
            }
        } catch (JSONException e) {
        }
    }
}
