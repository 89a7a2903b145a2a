/*
 * Applies the messages posted to the order detail screen, holding the activity weakly and dropping
 * messages once it is gone. Codes 1018, 1019, 1011 and 886 match those sent by the detail reply
 * callback, and 1017 deletes a local record by the serial in obj.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.model.OrderInfo;

import java.lang.ref.WeakReference;

class TransactionRecordsInfoHandler extends Handler {
	
	private WeakReference<TransactionRecordsInfoActiviy> activityRef;

	public TransactionRecordsInfoHandler (TransactionRecordsInfoActiviy activiy) {
        this.activityRef = new WeakReference<TransactionRecordsInfoActiviy>(activiy);
    }
	
	@Override
    public void handleMessage(Message msg) {
		if (activityRef != null && activityRef.get() != null) {
		    TransactionRecordsInfoActiviy activity = activityRef.get();
    		switch (msg.what) {
    			case 1018:
    				// The cast expects each 1018 to carry an OrderInfo, which is what the detail
    				// callback sends.
    				OrderInfo orderInfo = (OrderInfo) msg.obj;
                    // Order status "-1" or "3" closes the screen as not supported instead of filling the
                    // rows. A null status fills the rows.
                    if (orderInfo.getOrderStatus()!=null && (orderInfo.getOrderStatus().equals("-1") || orderInfo.getOrderStatus().equals("3"))){
                        activity.closeNotSupported();
                    }else{
                        activity.fillDetailLayouts(orderInfo);
                    }
    				
    				break;
    			case 1017:
    				activity.deleteLocalRecord((String)msg.obj);
    				break;
    			case 1011:
    				// On a server failure, the progress dialog is closed before the message is
    				// shown and the screen is finished.
    				activity.dismissProgress();
    				activity.showMessage(R.string.comm_server_failed);
    				activity.finish();
    				break;
                case 1019:
                	activity.closeWithLoadError();
                    break;
                case 886:{
                	activity.dismissProgress();
					activity.goToLogin();
					break;
				}
                default:
                    break;
    		}
		}
	}
}
