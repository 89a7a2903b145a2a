package com.torderel.torderel;

import android.view.View;
import android.widget.Button;

class PinKeypadListener implements View.OnClickListener {
    final ConfirmRepaymentActivity activity;

    PinKeypadListener(ConfirmRepaymentActivity activity) {
        this.activity = activity;
    }

    public void deleteDigit() {
        try {
            int mIndex = activity.pinInput.getSelectionStart();
            if (!activity.pinInput.getText().toString().equals("") && mIndex > 0) {
                activity.pinInput.getText().delete(mIndex - 1, mIndex);
                activity.pinBuffer.delete(mIndex - 1, mIndex);
            }
        } catch (Exception e) {
        }
    }

    public void appendDigit(String t) {
        try {
            if (activity.pinInput.getText().toString().length() == 6) {
                activity.keyboard.setVisibility(View.GONE);
            } else {
                int mIndex1 = activity.pinInput.getSelectionStart();
                activity.pinInput.getText().insert(mIndex1, "●");
                activity.pinBuffer.insert(mIndex1, t);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        String t;
        switch (v.getId()) {
        case R.id.btn_confirm:
            activity.keyboard.setVisibility(View.GONE);
            break;
        case R.id.btn_delete:
            deleteDigit();
            break;
        default:
            t = ((Button) v).getText().toString();
            appendDigit(t);
        }

    }
}
