/*
 * Runs the card-info check step of signing. It builds the summary views and, on creation, asks
 * ApiClient for the registration info of the card number passed as "cardNo".
 * NoCardTransferRegInfoCallback handles the reply, while SignedInfoHandler and
 * SignedInfoSubmitListener share the package-private fields.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.model.BankCardModel;

public class SignedInfoActivity extends BaseActivity {
	private TextView titleView;
	TextView merchantView;
	TextView cardNoView;
	TextView amountView;
	TextView timeView;
	TextView orderView;
	Button confirmButton;

	BankCardModel info;
	Handler handler;

	private void initViews() {
		handler = new SignedInfoHandler(this);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(R.string.validate_card_info);
		merchantView = (TextView) findViewById(R.id.merchant_text_view);
		cardNoView = (TextView) findViewById(R.id.card_no_text_view);
		amountView = (TextView) findViewById(R.id.amount_text_view);
		timeView = (TextView) findViewById(R.id.time_text_view);
		orderView = (TextView) findViewById(R.id.order_id_text_view);
		confirmButton = (Button) findViewById(R.id.button_confirm);
		confirmButton.setOnClickListener(confirmListener);
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when initViews
	 * attaches it.
	 */
	private View.OnClickListener confirmListener = new SignedInfoSubmitListener(this);

	/**
	 * The confirm button is disabled first, and nothing here enables it again. Without a merchant,
	 * neither the progress dialog nor the request follows.
	 */
	private void requestRegInfo(String no) {
		confirmButton.setEnabled(false);
		if (merchant != null) {
			progressDialog = showProgress(getString(R.string.process_info));
			progressDialog.show();
			ApiClient.noCardTransferUserRegInfo(this, new NoCardTransferRegInfoCallback(this), merchant.getSesskey(),no);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_info);
		initViews();
		// initViews must run first, because the request disables confirmButton and shows a dialog.
		requestRegInfo(this.getIntent().getStringExtra("cardNo"));
		AppState.activityStack.add(this);

	}

}
