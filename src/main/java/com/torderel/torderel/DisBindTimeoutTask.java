/*
 * When the timer fires, posts message 901 to disBindHandler, moving timeout handling off the timer
 * thread onto that handler's thread.
 */
package com.torderel.torderel;

import android.os.Message;

import java.util.TimerTask;

class DisBindTimeoutTask extends TimerTask {
	final DisBindBoxActivity activity;
	DisBindTimeoutTask(DisBindBoxActivity act){
		this.activity = act;
	}
    @Override
    public void run() {
    	Message msg = activity.disBindHandler.obtainMessage();
        msg.what = 901;
        activity.disBindHandler.sendMessage(msg);
    }
}
