/*
 * On the confirm screen's pay tap, builds a PaymentConfirmModel from the chosen card, the total
 * and the merchant session, then opens SwipeCardActivity with it. Nothing happens unless the user
 * is logged in and the device check passes.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;

class GameRechargePayClickListener implements View.OnClickListener {
	final GameRechargeConfirmActivity activity;

	GameRechargePayClickListener(GameRechargeConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		// The && short-circuits, so checkDeviceReady runs only once isLoggedIn is true.
		if (activity.isLoggedIn() && activity.checkDeviceReady()) {
			com.umeng.a.a_2.a(activity, "game",
					activity.getString(R.string.label_part_pay));
			PaymentConfirmModel localPaymentConfirmModel = new PaymentConfirmModel();
			localPaymentConfirmModel.setGameName(activity.cardItem.getGameName());
			localPaymentConfirmModel
					.setCardId(activity.cardItem.getCardId());
			localPaymentConfirmModel.setPayMoney(activity.totalAmount);
			localPaymentConfirmModel.setAmount(activity.cardItem
					.getAmount());
			localPaymentConfirmModel.setSesskey(activity.merchant
					.getSesskey());
			localPaymentConfirmModel.setUserId(activity.merchant
					.getUserId());
			// The box id is read from the static DriverSession.cardReaderDriver, which must be
			// non-null at this point.
			localPaymentConfirmModel.setBoxId(DriverSession.cardReaderDriver
					.getBoxId());
			// Order type "28" and trade type "18" are fixed for every game payment built here.
			localPaymentConfirmModel
					.setOrderType("28");
			localPaymentConfirmModel
					.setTradeType("18");
			localPaymentConfirmModel
					.setPerValue(activity.cardItem.getPerValue());
			// The pay button is disabled before the next screen starts, which blocks a second tap;
			// this listener never enables it again.
			activity.query.id(R.id.game_confirm_pay).enabled(false);
			Intent localIntent = new Intent(activity,
					SwipeCardActivity.class);
			// The model travels under the key "param", which SwipeCardActivity must read with the
			// same key.
			localIntent.putExtra("param", localPaymentConfirmModel);
			activity.startActivity(localIntent);
		}
	}
}
