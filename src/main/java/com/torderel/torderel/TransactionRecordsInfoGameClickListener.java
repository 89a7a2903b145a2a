/*
 * Opens the game card screen for an order. The cards and game name of the order given at
 * construction are passed as the gameCards and gameName extras.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.view.View;

import com.torderel.torderel.model.OrderInfo;

class TransactionRecordsInfoGameClickListener implements View.OnClickListener {
	
	final TransactionRecordsInfoActiviy activity;
	final OrderInfo detail;

	TransactionRecordsInfoGameClickListener(TransactionRecordsInfoActiviy activiy, OrderInfo orderInfo) {
		this.activity = activiy;
		this.detail = orderInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GameCheckCardsActivity.class);
		intent.putExtra("gameCards", detail.getCards());
		intent.putExtra("gameName", detail.getGameName());
		activity.startActivity(intent);
	}

}
