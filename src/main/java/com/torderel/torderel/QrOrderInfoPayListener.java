/*
 * Starts payment for the shown QR order. Once the login and device checks pass, it fills a
 * PaymentConfirmModel from the order and the merchant session, then opens SwipeCardActivity with
 * the model under the "param" extra.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;

class QrOrderInfoPayListener implements View.OnClickListener {
    final QrOrderInfoActivity activity;

    QrOrderInfoPayListener(QrOrderInfoActivity qrOrderInfoActivity) {
        this.activity = qrOrderInfoActivity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.ensureLoggedIn() || !activity.checkDeviceReady()) {
            return;
        }
        PaymentConfirmModel paymentModel = new PaymentConfirmModel();
        paymentModel.setOrdSerial(activity.order.getOrderSerial());
        paymentModel.setOrderNo(activity.order.getOutTradeNo());
        // The amount goes out as the plain text form of getOrderMoney, with no formatting.
        paymentModel.setPayMoney(activity.order.getOrderMoney() + "");
        paymentModel.setTradeType("16");
        // Order type 0 sends order type "15" and sets tab index 1001008. Any other type sends
        // "17", copies the serial as the random serial and sets 1001009.
        if (activity.order.getOrderType().intValue() == 0) {
            paymentModel.setOrderType("15");
            AppState.tabIndex = 1001008;
        } else {
            paymentModel.setOrderType("17");
            paymentModel.setOrderSerialRandom(activity.order
                    .getOrderSerial());
            AppState.tabIndex = 1001009;
        }
        paymentModel.setMerName(activity.order.getMerchantName());
        paymentModel.setParterId(activity.order.getParterId());
        paymentModel.setParterFlag("APP");
        paymentModel.setParterId(activity.order.getParterId());
        paymentModel.setSesskey(activity.merchant.getSesskey());
        paymentModel.setUserId(activity.merchant.getUserId());
        paymentModel.setBoxId(DriverSession.getBoxId());
        // The callback URL is the same fixed action name that the transaction order pay listener
        // sends.
        paymentModel.setCallBackURL("COM.TORDEREL.TORDEREL_QRPOS.PAY_STATUS");
        Intent intent = new Intent(activity, SwipeCardActivity.class);
        intent.putExtra("param", paymentModel);
        activity.startActivity(intent);
    }
}
