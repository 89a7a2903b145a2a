/*
 * Routes result codes posted to the transaction records screen to the matching activity method.
 * The activity is held only weakly, so a pending message does not keep a closed screen alive. Once
 * the activity is collected, every message is dropped, and unknown codes are ignored.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TransactionRecordsHandler extends Handler {


	private WeakReference<TransactionRecordsActiviy> activityRef;

	public TransactionRecordsHandler (TransactionRecordsActiviy activiy) {
        this.activityRef = new WeakReference<TransactionRecordsActiviy>(activiy);
    }
	
	@Override
    public void handleMessage(Message msg) {
		if (activityRef != null && activityRef.get() != null) {
		    TransactionRecordsActiviy activity = activityRef.get();
    		// Codes 7, 1013 and 1036 pass the whole message to the activity. The other codes pass
    		// nothing, or only the serial string.
    		switch (msg.what) {
    			case 7: 
    				activity.showLoadError(msg);
    				break;
    			case 886:
    				activity.dismissAndLogin();
    				break;
                case 1011:
                	activity.showOperationFailed();
                    break;
    			case 1013:
    				activity.handleRecordList(msg);
                    break;
    			case 1016:
    				activity.showNoData();
    				break;
    			case 1017:
    			// Codes 1017 and 1042 both carry the deleted serial in obj.
    			case 1042:
    				activity.deleteCachedRecord((String) msg.obj);
    				break;
    			case 1036:
    				activity.handleQrOrderList(msg);
    				break;
    			default:
    				break;
    		}
		}
	}
}
