package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

class UpdatePublicKeyClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  UpdatePublicKeyClickListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(activity, UpdateBoxPublicKeyActivity.class);
    activity.startActivity(localIntent);
    BaseActivity.access$2100(activity);
  }
}
