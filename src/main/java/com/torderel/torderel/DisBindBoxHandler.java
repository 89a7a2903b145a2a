/*
 * Passes each message to a DisBindBoxActivity according to its what code: a return to login, a
 * countdown tick, a sent code, an unbind result, or one of the errors. The activity is held
 * through a WeakReference, so queued messages don't keep it in memory. A message that arrives
 * after the activity has been collected is dropped without effect.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DisBindBoxHandler extends Handler {
  private WeakReference<DisBindBoxActivity> activityRef;

  public DisBindBoxHandler(DisBindBoxActivity activity) {
    activityRef = new WeakReference<DisBindBoxActivity>(activity);
  }

  @Override public void handleMessage(Message msg) {
    if (activityRef == null || activityRef.get() == null) {
      return;
    }

    DisBindBoxActivity activity = activityRef.get();

    switch (msg.what) {
      case 886:
        activity.returnToLogin();
        break;
      case 901:
        activity.tickCountdown();
        break;
      case 1006:
        activity.onCodeSent();
        break;
      case 1011:
        activity.showCodeSendError();
        break;
      case 1012:
        activity.showUnbindResult(msg);
        break;
      case 1021:
        activity.showCodeSendResult(msg);
        break;
      case 1032:
        activity.finishUnbind();
        break;
      case 1034:
        activity.showUnbindFailure(msg);
        break;
      default:
        break;
    }
  }
}
