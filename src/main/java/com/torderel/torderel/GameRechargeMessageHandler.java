/*
 * Runs the game-recharge screen's reactions to the codes posted by the two game response handlers.
 * It holds the activity only weakly, so messages that arrive after the activity is gone are
 * dropped.
 */
package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torderel.torderel.model.CardIndexItem;
import com.torderel.torderel.model.CardProduct;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class GameRechargeMessageHandler extends Handler {
	private WeakReference<GameRechargeActivity> activityRef;

	public GameRechargeMessageHandler(GameRechargeActivity activity) {
		this.activityRef = new WeakReference<GameRechargeActivity>(activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message paramMessage) {
		if ((activityRef == null) || (activityRef.get() == null)) {
			return;
		}
		GameRechargeActivity activity = activityRef.get();
		switch (paramMessage.what) {
		case 1011:
			activity.handleRechargeMessage(paramMessage);
			break;
		// 1060 carries the unsorted CardIndexItem list; 1061 carries the sorted CardProduct list.
		case 1060:
			activity.saveIndexItems(
					(ArrayList<CardIndexItem>) paramMessage.obj);
			break;
		case 1059:
			// With no games to choose from, the game picker is hidden and disabled and the
			// spinners are reset.
			activity.showMessage(R.string.game_card_list_none_text);
			activity.gameStub.setVisibility(View.GONE);
			activity.gameButton.setEnabled(false);
			activity.resetSpinners();
			break;
		case 886:
			activity.goToLogin();
			break;
		case 1061:
			activity.products = ((ArrayList<CardProduct>) paramMessage.obj);
			activity.gameButton.setEnabled(true);
			activity.showAmounts();
			break;
		// 1062 and 28 both enable gameButton again and clear the spinners; only 28 shows the
		// server text first.
		case 1062:
			activity.gameButton.setEnabled(true);
			activity.resetSpinners();
			break;
		case 28:
			activity.showMessageText((String) paramMessage.obj);
			activity.gameButton.setEnabled(true);
			activity.resetSpinners();
			break;
		default:
			break;
		}
	}
}
