/*
 * Shows the summary of a game-card purchase from the CardIndexItem passed as "cards": game name,
 * unit price, quantity and total. The pay button is wired to GameRechargePayClickListener.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.torderel.torderel.model.CardIndexItem;
import com.torderel.torderel.util.CommonUtils;

public class GameRechargeConfirmActivity extends BaseActivity {
	AQuery query = new AQuery(this);
	CardIndexItem cardItem;
	String totalAmount;

	private View.OnClickListener confirmClickListener = new GameRechargePayClickListener(
			this);

	private void populateViews() {
		cardItem = (CardIndexItem) getIntent().getSerializableExtra("cards");
		// The total is the integer product of unit amount and quantity, for example "50" × "3" →
		// "150", kept as a string for formatAmount. Non-numeric or empty values throw
		// NumberFormatException, and int overflow wraps.
		totalAmount = (Integer.parseInt(cardItem.getUnitAmount()) * Integer
				.parseInt(cardItem.getQuantity())) + "";
		query.id(R.id.title_text).text(R.string.game_confirm_title);
		query.id(R.id.confirm_game).text(cardItem.getGameName());
		query.id(R.id.game_price_column).text(
				String.format(getString(R.string.formatted_amount),
						cardItem.getPrice()));
		query.id(R.id.game_count_column).text(cardItem.getQuantity());
		query.id(R.id.confirm_paymoney).text(
				String.format(getString(R.string.formatted_amount),
						CommonUtils.formatAmount(totalAmount)));
		query.id(R.id.game_confirm_pay).clicked(confirmClickListener);
		AppState.activityStack.add(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_recharge_confirm);

		populateViews();
	}
}
