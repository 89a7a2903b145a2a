/*
 * Routes messages for AccountEditActivity by msg.what: 886 returns to login, 1001 reports a saved
 * profile, 1011 shows a connection error and 1012 hands the message itself to showErrorMessage.
 * The activity is held only through a weak reference, so once it has been collected, later
 * messages are dropped and other codes are ignored.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AccountEditHandler extends Handler
{
    private WeakReference<AccountEditActivity> activityRef;

    public AccountEditHandler(AccountEditActivity activity)
    {
        activityRef = new WeakReference<AccountEditActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (activityRef == null || 
        		activityRef.get() == null)
        	return;
        AccountEditActivity activity = activityRef.get();
        
        switch(msg.what)
        {
            case 886:
            	activity.returnToLogin();
                break;

            case 1001:
            	activity.onProfileSaved();
                break;

            case 1011:
            	activity.showConnectionError();
                break;

            case 1012:
            	activity.showErrorMessage(msg);
                break;
        }
    }
}
