/*
 * Routes result messages to BindBoxActivity methods by message code; codes not listed are ignored.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class BindBoxHandler extends Handler
{
  /**
   * Held weakly so queued messages do not keep a finished activity alive. Once the activity is
   * collected, messages are dropped.
   */
  private WeakReference<BindBoxActivity> activityRef;

  public BindBoxHandler(BindBoxActivity bindBoxActivity)
  {
    this.activityRef = new WeakReference(bindBoxActivity);
  }

  public void handleMessage(Message msg)
  {
    if ((this.activityRef == null) || (this.activityRef.get() == null))
      return;
    BindBoxActivity activity = (BindBoxActivity)this.activityRef.get();
    switch (msg.what)
    {
    default:
      return;
    case 886:
      activity.toLoginAndFinish();
      return;
    case 1011:
      activity.handleRequestFailure();
      return;
    case 1012:
      activity.handleListError(msg);
      return;
    case 1031:
      activity.onBoxBound();
      return;
    case 1035:
      // The sender must put an ArrayList in obj for this code.
      activity.showBoxList((ArrayList)msg.obj);
      return;
    }
  }
}
