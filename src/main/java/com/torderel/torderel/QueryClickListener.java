/*
 * Closes the current dialog. If the activity has a merchant, it then shows a progress dialog and
 * sends a bind-or-unbind request for the current terminal.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.ui.LoadingDialogHelper;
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
      LoadingDialogHelper.showForceUpdateDialog(activity);
      // DriverSession.cardReaderDriver must already hold a status response from DriverCallback,
      // because its terminal id is read here.
      ApiClient.bindOrDisBindBox(activity, activity.handler, activity.merchant.getSesskey(), DriverSession.cardReaderDriver.getTerminalId(), "1", "");
    }
  }
}
