package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.session.TerminalInfo;
import com.torderel.torderel.ui.DialogLauncher;
import com.torderel.torderel.ui.DialogManager;

class QueryClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  QueryClickListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public void onClick(View paramView)
  {
    DialogManager.dismissDialog();
    if (activity.merchant != null)
    {
      DialogLauncher.showForceUpdateDialog(activity);
      ApiClient.bindOrDisBindBox(activity, activity.handler, activity.merchant.getSessionKey(), TerminalInfo.cardReaderDriver.getTerminalId(), "1", "");
    }
  }
}
