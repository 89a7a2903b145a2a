/*
 * Reads the tag of the clicked Button, which must be a String, and asks the activity to confirm
 * unbinding it.
 */
package com.torderel.torderel;

import android.view.View;
import android.widget.Button;

class BindCardClickListener
  implements View.OnClickListener
{
  final BindCardActivity activity;

  BindCardClickListener(BindCardActivity paramBindCardActivity)
  {
    this.activity = paramBindCardActivity;
  }

  public void onClick(View paramView)
  {
    String tag = (String)((Button)paramView).getTag();
    activity.confirmUnbind(tag);
  }
}
