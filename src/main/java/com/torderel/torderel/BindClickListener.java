/*
 * Click handler that acts only once the activity reports the device ready. It then either offers a
 * key update or shows a toast that the key is up to date.
 */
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
      // When AppState.isBusy is set, a dialog offers "later", which just dismisses it, or "now",
      // which opens UpdateBoxPublicKeyActivity.
      if (AppState.isBusy)
      {
        MessageDialog localMessageDialog = DialogManager.showDialogWithIcon(activity, activity.getString(R.string.update_key_title), 0, activity.getString(R.string.update_key_message));
        localMessageDialog.setButtons(R.string.update_key_later, new DismissClickListener(this, localMessageDialog), R.string.update_key_now, new UpdateKeyConfirmListener(this, localMessageDialog));
        return;
      }
      DialogHelper.showToast(activity, R.string.update_key_up_to_date);
    }
  }
}
