/*
 * Shows the trolley screen: each time it resumes, it builds a fresh list adapter over the shared
 * AppState.gasStations items. Each row gets the minus, plus and delete listeners, and the checkout
 * button is labelled with the summed subtotals. refreshList is package-visible so that other
 * classes in the package can redraw the list and the total.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.GoodsItem;
import com.torderel.torderel.util.CommonUtils;

public class GoodsPurchaseTrolley extends BaseActivity {

	/**
	 * Created in onCreate, so it must exist before initViews runs from onResume.
	 */
	public AQuery aq;
	private TrolleyListAdapter trolleyAdapter;
	private Button checkoutButton;
	private View.OnClickListener itemListener = new TrolleyDeleteListener(
			this);
	private View.OnClickListener minusListener = new TrolleyQuantityListener(
			this);
	private View.OnClickListener plusListener = new TrolleyIncrementListener(
			this);
	private View.OnClickListener checkoutListener = new TrolleyCheckoutListener(
			this);

	/**
	 * Runs from onResume, so every step here repeats each time the screen comes back into view,
	 * including adding this activity to AppState.activityStack again.
	 */
	private void initViews() {
		aq.id(R.id.header_title).text(R.string.trolley_title);
		checkoutButton = (Button) findViewById(R.id.btn_order_confirm);
		// Must come after checkoutButton is found, because refreshList calls setText on it.
		refreshList();
		CommonUtils.setClickableSpan(this, R.string.purchase_protocol,
				(TextView) findViewById(R.id.boxbuy_protocol_text), 12, 18,
				new TrolleyProtocolListener(this));
		checkoutButton.setOnClickListener(checkoutListener);
		AppState.activityStack.add(this);
	}

	/**
	 * A new adapter is built on each call, so the list always reflects the current contents of
	 * AppState.gasStations instead of a stale copy.
	 */
	final void refreshList() {
		trolleyAdapter = new TrolleyListAdapter(this, AppState.gasStations,
				minusListener, plusListener, itemListener);
		aq.id(R.id.trolley_list).adapter(trolleyAdapter);
		checkoutButton.setText(String.format(
				getString(R.string.trolley_amount_str),
				CommonUtils.formatAmount("" + getTotalAmount())));
	}

	/**
	 * Adds up getSubtotal over every item; for example, subtotals 300 and 450 give 750, and an
	 * empty list gives 0.
	 */
	final int getTotalAmount() {
		int totalAmount = 0;
		for (GoodsItem singleGoods : AppState.gasStations) {
			totalAmount += singleGoods.getSubtotal();
		}
		return totalAmount;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trolley_main);

		// Created after setContentView so that AQuery id lookups find views in the inflated
		// layout.
		aq = new AQuery(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initViews();
	}

}
