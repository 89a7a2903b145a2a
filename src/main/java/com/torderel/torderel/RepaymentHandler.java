/*
 * Runs results for the repayment screen on the handler's thread, holding the screen weakly and
 * dropping messages once it is gone. Fee results, login expiry (886) and errors (1011) each close
 * the progress dialog first; 1056 and 110001 pass their payload straight on.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.FeeInfo;

import java.lang.ref.WeakReference;

class RepaymentHandler extends Handler {
	private WeakReference<CreditRepaymentActivity> activityRef;
	public RepaymentHandler(CreditRepaymentActivity host) {
		activityRef = new WeakReference<CreditRepaymentActivity>(host);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activityRef == null || activityRef.get() == null) {
			return;
		}
		
		CreditRepaymentActivity activity = activityRef.get();
        switch (msg.what) {
        
        case 1001:
        	activity.dismissProgress();
        	FeeInfo feeInfo = (FeeInfo)msg.obj;
        	activity.onCardInfoResult(feeInfo);
        	break;
        case 886:
        	activity.dismissProgress();
        	activity.goToLogin();
        	break;
        case 1011: {
        	activity.dismissProgress();
        	String remark = (String) msg.obj;
    		activity.showMessageText(remark);
    		break;
        }
        
        case 1056:
        	// The payload must be a String array; any other obj throws ClassCastException here.
        	activity.onSaveResult((String[])msg.obj);
        	break;
        	
        case 110001:
        	activity.saveCardList(msg);
        	break;
        
        default:
        	break;
        }
	}
}
