/*
 * Starts a card swipe that pays a looked-up QR card payee. The request proceeds only after login,
 * device readiness, a decimal amount, the activity's field validation and a non-empty remark all
 * pass. It builds a PaymentConfirmModel with trade type "18" and order type "39", then opens
 * SwipeCardActivity with it in a bundle under "param".
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.CommonUtils;

class QrVCardPayClickListener implements View.OnClickListener {

    final QrVCardOrderActivity activity;

    QrVCardPayClickListener(QrVCardOrderActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.ensureLoggedIn()) {
            if (activity.checkDeviceReady()) {
                // The amount text is passed through CommonUtils.yuanToFen before any check, so
                // every later check and the request itself use the converted value.
                String money = CommonUtils.yuanToFen(activity.aQuery.find(R.id.money).getText().toString());
                String remark = activity.aQuery.find(R.id.remarkTxt).getText().toString();

                if (CommonUtils.isDecimal(money)) {
                    boolean validMoney = activity.validateField(
                            money,
                            R.string.amount
                    );
                    if (validMoney) {
                        // An empty remark stops the payment with a prompt, and the pay button
                        // stays clickable.
                        if (!CommonUtils.isValidString(remark)) {
                            activity.showMessage(R.string.ensure_remark_prompt_text);
                        } else {
                            Intent intent = new Intent(activity, SwipeCardActivity.class);
                            PaymentConfirmModel confirmModel = new PaymentConfirmModel();
                            confirmModel.setSesskey(activity.merchant.getSesskey());
                            confirmModel.setUserId(activity.merchant.getUserId());
                            confirmModel.setBoxId(DriverSession.cardReaderDriver.getBoxId());
                            confirmModel.setTradeType("18");
                            confirmModel.setOrderType("39");
                            // Relies on vCardInfo, which QrVCardHandler fills only when a lookup
                            // returns message 1001.
                            confirmModel.setRemarkFour(String.valueOf(activity.vCardInfo.getPayeeId()));
                            confirmModel.setOrderMoney(money);
                            confirmModel.setRemarkFive(remark);

                            AQuery query = activity.aQuery.find(R.id.bt_qr_vcard_pay);
                            // The pay button is made unclickable before the swipe screen opens, so
                            // repeated taps cannot start a second payment. Nothing in this
                            // listener turns it back on.
                            query.clickable(false);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("param", confirmModel);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    // A non-decimal amount shows a toast naming the amount field, and no request
                    // is built.
                    activity.showToast(String.format(
                            activity.getString(R.string.common_field_illegal),
                            activity.getString(R.string.amount))
                    );
                }
            }
        }
    }

}
