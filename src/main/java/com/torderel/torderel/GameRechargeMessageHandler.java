package com.torderel.torderel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torderel.torderel.model.CardIndexItem;
import com.torderel.torderel.model.CardProduct;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds the activity weakly so queued messages do not keep it alive. Messages that arrive after it
 * is collected are dropped.
 */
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
			GameRechargeActivity.handleGameError(activity, paramMessage);
			break;
		// Only the ArrayList cast is checked here, so a wrong element type fails later, at first
		// use.
		case 1060:
			GameRechargeActivity.fillGameCards(activity,
					(ArrayList<CardIndexItem>) paramMessage.obj);
			break;
		case 1059:
			activity.showMessage(R.string.game_card_list_none_text);
			// 1059 leaves submit disabled, while 1061, 1062 and 28 re-enable it.
			activity.emptyView.setVisibility(View.GONE);
			activity.submitButton.setEnabled(false);
			activity.showEmptyCards();
			break;
		case 886:
			activity.goToLogin();
			break;
		case 1061:
			activity.cardProducts = ((ArrayList<CardProduct>) paramMessage.obj);
			activity.submitButton.setEnabled(true);
			activity.showCardList();
			break;
		case 1062:
			activity.submitButton.setEnabled(true);
			activity.showEmptyCards();
			break;
		case 28:
			activity.showMessageText((String) paramMessage.obj);
			activity.submitButton.setEnabled(true);
			activity.resetPayState();
			break;
		default:
			break;
		}
	}
}
