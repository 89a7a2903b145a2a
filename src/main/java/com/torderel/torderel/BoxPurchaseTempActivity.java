/*
 * Shows a title looked up by a fixed product id, with buy and close buttons whose listeners hold
 * this activity.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class BoxPurchaseTempActivity extends BaseActivity {

	/**
	 * Passed to lookupString by showTitle to get the title text.
	 */
	private final int productId = 1001020;

	private TextView titleView;
	private Button buyButton;
	private ImageView closeButton;

	private View.OnClickListener buyListener = new BoxPurchaseBuyListener(BoxPurchaseTempActivity.this);

	private View.OnClickListener closeListener = new BoxPurchaseCloseListener(BoxPurchaseTempActivity.this);

	private void bindViews()
	{
		titleView = (TextView) findViewById(R.id.tv_at_title);
		buyButton = (Button) findViewById(R.id.bt_bptp_buy);
		// The view is cast as an ImageButton but kept in an ImageView field; only its click
		// listener is set.
		closeButton = (ImageButton) findViewById(R.id.ibt_bptp_close);
	}

	private void showTitle()
	{
		titleView.setText(lookupString(productId));
	}

	private void bindListeners()
	{
		buyButton.setOnClickListener(buyListener);
		closeButton.setOnClickListener(closeListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_box_purchase_temp);
		bindViews();
		showTitle();
		bindListeners();
	}
}
