/*
 * Timer task that sends message 2222 to the activity's handler on each run, so the work happens on
 * the handler's thread rather than the timer's.
 */
package com.torderel.torderel;

import android.os.Message;

import java.util.TimerTask;

class PollTask extends TimerTask
{
  final BaseActivity activity;

  PollTask(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public void run()
  {
    Message localMessage = activity.handler.obtainMessage();
    localMessage.what = 2222;
    activity.handler.sendMessage(localMessage);
  }
}
