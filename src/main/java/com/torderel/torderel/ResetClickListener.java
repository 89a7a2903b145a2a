/*
 * Same as CancelClickListener: closes the DialogManager dialog and sets AppState.pageIndex back to
 * 0.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.DialogManager;

class ResetClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  ResetClickListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public void onClick(View paramView)
  {
    DialogManager.dismissDialog();
    AppState.pageIndex = 0;
  }
}
