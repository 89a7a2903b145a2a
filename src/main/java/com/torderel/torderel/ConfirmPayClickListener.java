package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class ConfirmPayClickListener implements View.OnClickListener {
    final ConfirmRepaymentActivity activity;

    ConfirmPayClickListener(ConfirmRepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmButton.setEnabled(false);
        if (!activity.ensureLoggedIn() || !activity.checkDeviceReady()) {
            activity.confirmButton.setEnabled(true);
            return;
        }
        if (!CommonUtils.isValidString(activity.orderNumberView.getText().toString())
            || activity.orderNumberView.getText().toString().length() != 16) {
            activity.confirmButton.setEnabled(true);
            activity.showMessage(R.string.tip_card_number_digist);
            return;
        }
        if (!CommonUtils.isValidString(activity.pinInput.getText().toString())
            || activity.pinInput.getText().toString().length() != 6) {
            activity.showMessage(R.string.tip_pwd);
            activity.pinInput.requestFocus();
            activity.confirmButton.setEnabled(true);
            return;
        }
        // 使用app的时候，设置mode为havePin
        activity.pinMode = "havePin";
        activity.orderInfo.setPinFlag("havePin");
        if ("16".equals(activity.orderInfo.getOrderType())) {
            // a partner order is built and paid once its randoms arrive (1050, applyRandoms)
            new Thread(new ParterCommon.GetParterRandomHanlder(activity.uiHandler,
                    activity.orderInfo.getBoxId(), activity.orderInfo.getParterId())).start();
        } else {
            activity.encryptPinAndPay();
        }
        if (SwipeCardActivity.currentActivity != null) {
            SwipeCardActivity.currentActivity.finish();
        }
        if (QrOrderInfoActivity.currentActivity != null) {
            QrOrderInfoActivity.currentActivity.finish();
        }
        if (ParterConfirmActivity.instance != null) {
            ParterConfirmActivity.instance.finish();
        }
        activity.progressDialog = activity.showProgress(activity.getString(R.string.label_processing));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        activity.resumedWithDialog = true;
        activity.startSignCheck();
    }
}
