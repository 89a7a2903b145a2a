package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;

import com.torderel.torderel.util.AppLog;

class MainHandler extends Handler
{
  final BaseActivity activity;

  MainHandler(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    AppLog.debug("" + msg.what);
    if (activity.paused)
    {
      // while paused, messages only close the box driver
      try
      {
        try
        {
          activity.boxDriver.stop();
        }
        catch (Exception localException)
        {
          AppLog.error("BaseActivity", localException.toString());
        }
      }
      catch (Throwable ignored)
      {
      }
      return;
    }
    switch (msg.what)
    {
    case 1:
      BaseActivity.access$1200(activity, msg);
      return;
    case 2:
      BaseActivity.access$2000(activity);
      return;
    case 3:
      String obj = (String) msg.obj;
      activity.onBoxStatus(obj);
      return;
    case 58:
      BaseActivity.access$2500(activity);
      return;
    case 59:
      BaseActivity.access$1800(activity, msg);
      return;
    case 92:
      BaseActivity.access$1400(activity, msg);
      return;
    case 93:
      BaseActivity.access$2200(activity);
      return;
    case 96:
      BaseActivity.access$2300(activity);
      return;
    case 317:
      BaseActivity.access$1900(activity);
      return;
    case 800:
      BaseActivity.access$1300(activity);
      return;
    case 801:
      BaseActivity.access$1500(activity);
      return;
    case 886:
      activity.goToLogin();
      return;
    case 1011:
      BaseActivity.access$1100(activity);
      return;
    case 1031:
      BaseActivity.access$2400(activity);
      return;
    case 1033:
      BaseActivity.access$1600(activity, msg);
      return;
    case 2222:
      BaseActivity.access$2100(activity);
      return;
    case 9001:
      BaseActivity.access$700(activity, msg);
      return;
    case 9002:
      BaseActivity.access$1000(activity, msg);
      return;
    case 9102:
      BaseActivity.access$1700(activity);
      return;
    default:
    }
  }
}
