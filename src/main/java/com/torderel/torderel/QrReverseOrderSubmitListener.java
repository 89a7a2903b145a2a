/*
 * Validates the entered amount and starts a reverse QR order payment. The edit_amount text is
 * first converted with CommonUtils.yuanToFen. The click stops silently if the edit_total_amount
 * text fails isValidString, and shows an illegal-amount toast if the converted value is not
 * decimal. Otherwise validateField, login and device checks must all pass before startPayment
 * receives the converted amount.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;

class QrReverseOrderSubmitListener implements View.OnClickListener {
    final QrReverseOrderActivity activity;

    QrReverseOrderSubmitListener(QrReverseOrderActivity qrReverseOrderActivity) {
        this.activity = qrReverseOrderActivity;
    }

    @Override
    public void onClick(View v) {
        String totalAmount = CommonUtils.yuanToFen(activity.query
                .id(R.id.edit_amount).getText().toString());

        String tempStr = (activity.query.id(R.id.edit_total_amount).getText().toString());
        if(!CommonUtils.isValidString(tempStr)) {
            return;
        }
        if (!CommonUtils.isDecimal(totalAmount)) {
            activity.showToast(String.format(
                            activity.getString(R.string.common_field_illegal),
                            activity.getString(R.string.amount)));
            return;
        }
        if (!activity.validateField(totalAmount,
                        R.string.amount) || !activity.ensureLoggedIn()
                        || !activity.checkDeviceReady()) {
            return;
        } else {
            activity.startPayment(totalAmount);
            return;
        }
    }
}
