/*
 * When a game is picked, stores its position, shows its name on gameButton and asks the activity
 * for that game's card products.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.model.CardIndexItem;
import com.torderel.torderel.ui.OnItemSelectListener;

class GameRechargeCardClickListener implements OnItemSelectListener {
	final GameRechargeActivity activity;

	GameRechargeCardClickListener(GameRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(View paramView, int paramInt,
			CardIndexItem paramCardIndexItem) {
		activity.selectedIndex = paramInt;
		activity.gameButton.setText(paramCardIndexItem.getCardName());
		activity.fetchGameCardInfo(paramCardIndexItem.getCardId());
	}
}
