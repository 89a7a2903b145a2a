/*
 * Shows the credit transfer screen. Its title comes from lookupString, and a visible reminder
 * image button hands clicks to OpenRepaymentListener. fromHome stores the "fromhome" extra, which
 * defaults to 0.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class CreditTransferActivity extends BaseActivity {
	private TextView titleView;
	private ImageButton closeButton;
	int fromHome;
	private View.OnClickListener closeListener = new OpenRepaymentListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_transfer_activity);
		// Views must be bound before initViews and setListeners use them.
		findViews();
		initViews();
		setListeners();
	}

	private void findViews() {
		this.titleView = ((TextView) findViewById(R.id.top_left_titile));
		this.closeButton = ((ImageButton) findViewById(R.id.ck_credit_closeBtn));
	}

	private void initViews() {
		this.titleView.setText(lookupString(Consts.APP_CREDIT_REPAYMENT));
		this.closeButton.setVisibility(View.VISIBLE);
		// The button is made visible here because it is shown with the reminder image.
		this.closeButton.setImageResource(R.drawable.ck_remind);
		this.fromHome = getIntent().getIntExtra("fromhome", 0);
	}

	private void setListeners() {
		this.closeButton.setOnClickListener(this.closeListener);
	}
}
