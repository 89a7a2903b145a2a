/*
 * Click handler that closes the dialog held by DialogManager, then opens BindBoxActivity from the
 * given activity.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.ui.DialogManager;

class BindBoxClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  BindBoxClickListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public void onClick(View paramView)
  {
    DialogManager.dismissDialog();
    Intent localIntent = new Intent(activity, BindBoxActivity.class);
    activity.startActivity(localIntent);
  }
}
