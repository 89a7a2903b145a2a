/*
 * Reacts to the messages QrVCardInfoResponseHandler posts after a card lookup, for
 * QrVCardOrderActivity. The activity is held weakly, and messages arriving after it is collected
 * are ignored. Every branch, including the default, dismisses the progress dialog before acting.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.Payee;
import com.torderel.torderel.util.CommonUtils;

import java.lang.ref.WeakReference;

class QrVCardHandler extends Handler {

    private WeakReference<QrVCardOrderActivity> activityRef;

    public QrVCardHandler(QrVCardOrderActivity act){
        activityRef = new WeakReference<QrVCardOrderActivity>(act);
    }

    @Override
    public void handleMessage(Message msg) {

        if(activityRef == null || activityRef.get() == null){
            return;
        }

        QrVCardOrderActivity activity = activityRef.get();

        // Codes other than 886, 1001 and 1011, such as 308 (a code that is not a valid QR card),
        // dismiss the progress dialog and close the screen, which has no payee to pay.
        switch (msg.what) {

            case 886 :
                activity.dismissProgress();
                // The card screen is finished right after opening login, so it does not stay under
                // the login screen.
                activity.goToLogin();
                activity.finish();
                break;

            case 1001 :

                activity.dismissProgress();
                // The payee is kept on the activity, where QrVCardPayClickListener later reads its
                // payee id. Only masked forms of the card number and phone are shown.
                activity.vCardInfo = (Payee) msg.obj;

                activity.aQuery.find(R.id.cardnumber).text(
                        CommonUtils.maskString(
                                activity.vCardInfo.getCardNum()
                        )
                );
                activity.aQuery.find(R.id.phone).text(
                        CommonUtils.maskPhonePrefix(
                                activity.vCardInfo.getMobile()
                        )
                );
                break;

            case 1011:

                activity.dismissProgress();
                // msg.obj here is the server's remark string, which the response handler attaches
                // for unrecognised statuses and is shown before the screen closes.
                activity.showMessageText((String)msg.obj);
                activity.finish();
                break;

            default:
                activity.dismissProgress();
                activity.showMessage(R.string.err_illegal_params);
                activity.finish();
                break;
        }
    }
}
