/*
 * Starts payment for the shown transaction order. Once the login and device checks pass, it fills
 * a PaymentConfirmModel from orderInfo and the merchant session, then opens SwipeCardActivity with
 * the model in the "param" extra.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;

class QrTransOrderPayListener implements View.OnClickListener {
    final QrTransOrderInfoActivity activity;

    QrTransOrderPayListener(QrTransOrderInfoActivity qrTransOrderInfoActivity) {
        this.activity = qrTransOrderInfoActivity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.ensureLoggedIn() || !activity.checkDeviceReady()) {
            return;
        }
        PaymentConfirmModel paymentModel = new PaymentConfirmModel();
        paymentModel.setOrdSerial(activity.orderInfo.getOrderSerial());
        paymentModel.setOrderNo(activity.orderInfo.getOutTradeNo());
        paymentModel.setPayMoney(activity.orderInfo.getOrderMoney() + "");
        // The trade type is "16" whatever the order type.
        paymentModel.setTradeType("16");
        // Order type 0 gives "15" and tab 1001008, type 1 gives "17" and tab 1001009, and types 2
        // or 3 give "39" and tab 1001051. Types 1 to 3 also copy the serial as the random serial.
        if (activity.orderInfo.getOrderType().intValue() == 0) {
            paymentModel.setOrderType("15");
            AppState.tabIndex = 1001008;
        } else if (activity.orderInfo.getOrderType().intValue() == 1) {
            paymentModel.setOrderType("17");
            paymentModel.setOrderSerialRandom(activity.orderInfo
                            .getOrderSerial());
            AppState.tabIndex = 1001009;
        } else if (activity.orderInfo.getOrderType().intValue() == 2 ||
                activity.orderInfo.getOrderType().intValue() == 3) {
            paymentModel.setOrderType("39");
            paymentModel.setOrderSerialRandom(activity.orderInfo
                    .getOrderSerial());
            AppState.tabIndex = 1001051;
        }
        // For any other order type none of the branches run, so the model's order type and random
        // serial stay unset and AppState.tabIndex keeps its previous value.
        paymentModel.setMerName(activity.orderInfo.getMerchantName());
        paymentModel.setParterId(activity.orderInfo.getParterId());
        paymentModel.setParterFlag("APP");
        paymentModel.setParterId(activity.orderInfo.getParterId());
        paymentModel.setSesskey(activity.merchant.getSesskey());
        paymentModel.setUserId(activity.merchant.getUserId());
        paymentModel.setBoxId(DriverSession.getBoxId());
        paymentModel.setCallBackURL("COM.TORDEREL.TORDEREL_QRPOS.PAY_STATUS");
        Intent intent = new Intent(activity, SwipeCardActivity.class);
        intent.putExtra("param", paymentModel);
        activity.startActivity(intent);
    }
}
