/*
 * Opens DisBindBoxActivity, passing the text currently shown in the activity's bContent view as
 * the boxId extra.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class DisBindClickListener
  implements View.OnClickListener
{
  final BindBoxActivity activity;

  DisBindClickListener(BindBoxActivity paramBindBoxActivity)
  {
    this.activity = paramBindBoxActivity;
  }

  public void onClick(View paramView)
  {
    String boxId = activity.bContent.getText().toString();
    Intent localIntent = new Intent(activity, DisBindBoxActivity.class);
    localIntent.putExtra("boxId", boxId);
    activity.startActivity(localIntent);
  }
}
