package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.DialogManager;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.DialogHelper;

class BindClickListener
  implements View.OnClickListener
{
  final BindBoxActivity activity;

  BindClickListener(BindBoxActivity paramBindBoxActivity)
  {
    this.activity = paramBindBoxActivity;
  }

  public void onClick(View paramView)
  {
    if (activity.checkDeviceReady())
    {
      if (AppState.isBusy)
      {
        MessageDialog localMessageDialog = DialogManager.showDialogWithIcon(activity, activity.getString(2131100378), 0, activity.getString(2131100403));
        localMessageDialog.setButtons(2131099753, new DismissClickListener(this, localMessageDialog), 2131099752, new UpdateKeyConfirmListener(this, localMessageDialog));
        return;
      }
      DialogHelper.showToast(activity, 2131100712);
    }
  }
}
