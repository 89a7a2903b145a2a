/*
 * Shows a simple screen. onCreate binds the title, action button and back button, sets the title
 * through lookupString, and attaches TempActionClickListener and TempBackClickListener to the two
 * buttons.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class GoodsPurchaseTempActivity extends BaseActivity {

	private TextView titleView;
	private Button actionButton;
	private ImageView backButton;
	/**
	 * Uses the same lookup id that GoodsPurchaseActivity passes for its title, so both screens
	 * look up the same title.
	 */
	private final int titleStringId = 1001020;

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		actionButton = (Button) findViewById(R.id.action_btn);
		// The view is cast to ImageButton, which is an ImageView subclass and so fits the field.
		// The layout view must be an ImageButton or the cast fails.
		backButton = (ImageButton) findViewById(R.id.back_btn);
	}

	private void showTitle() {
		titleView.setText(lookupString(titleStringId));
	}

	private View.OnClickListener actionClickListener = new TempActionClickListener(this);

	private View.OnClickListener backClickListener = new TempBackClickListener(this);

	private void bindListeners() {
		actionButton.setOnClickListener(actionClickListener);
		backButton.setOnClickListener(backClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appliance_temp);
		bindViews();
		showTitle();
		bindListeners();
	}
}
