/*
 * On tap, asks GameRechargeActivity to show its card dialog.
 */
package com.torderel.torderel;

import android.view.View;

class GameRechargeClickListener implements View.OnClickListener {
  final GameRechargeActivity activity;

  GameRechargeClickListener(GameRechargeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.showCardDialog();
  }
}
