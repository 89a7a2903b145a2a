/*
 * Button handler of the key update prompt. It opens UpdateBoxPublicKeyActivity from the activity
 * of the enclosing BindClickListener, then dismisses the prompt.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class UpdateKeyConfirmListener
  implements View.OnClickListener
{
  final BindClickListener outer;
  final MessageDialog dialog;

  UpdateKeyConfirmListener(BindClickListener paramBindClickListener, MessageDialog paramMessageDialog)
  {
    this.outer = paramBindClickListener;
    this.dialog = paramMessageDialog;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(outer.activity, UpdateBoxPublicKeyActivity.class);
    outer.activity.startActivity(localIntent);
    dialog.dismiss();
  }
}
