/*
 * Click handler that only dismisses the dialog it was given; BindClickListener uses it as the
 * "later" button of the key update prompt.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.ui.MessageDialog;

class DismissClickListener
  implements View.OnClickListener
{
  final BindClickListener outer;
  final MessageDialog dialog;

  DismissClickListener(BindClickListener paramBindClickListener, MessageDialog paramMessageDialog)
  {
    this.outer = paramBindClickListener;
    this.dialog = paramMessageDialog;
  }

  public void onClick(View paramView)
  {
    dialog.dismiss();
  }
}
