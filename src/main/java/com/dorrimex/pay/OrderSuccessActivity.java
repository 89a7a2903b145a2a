/*
 * Payment result screen: reads the status list sent back in the intent and shows the order as
 * either paid or failed. Order details come from app.ticketOrderFeed, which AddOrderToBoxPayTask
 * sets, and seats from app.rows and app.cols. Phone and amount come from the preferences written
 * by AddTicketOrderTask and AddOrderToBoxPayTask. The button gets one of two listener classes
 * depending on the result, and the back key calls clearActivities.
 */
package com.dorrimex.pay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.TicketOrderFeed;

import java.util.ArrayList;

public class OrderSuccessActivity extends BaseActivity {
	private Button backButton;

	private Button nextButton;

	private Button successButton;

	private TextView titleView;

	private TextView tradeNoView;

	private TextView movieView;

	private TextView cinemaView;

	private TextView playTimeView;

	private TextView seatView;

	private TextView priceView;

	private TextView phoneView;

	private TextView statusFlagView;

	private TextView descriptionView;

	private TicketOrderFeed ticketOrder;

	private SharedPreferences preferences;

	private String payStatus;

	private String[] rows;

	private String[] cols;
	
	private String payPrice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil.getResourceLayoutId("gewara_order_success"));
		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));
		successButton = (Button) findViewById(AppUtil.getResourceId("order_success_btn"));
		titleView = (TextView) findViewById(AppUtil.getResourceId("top_title"));
		tradeNoView = (TextView) findViewById(AppUtil.getResourceId("success_tradeno"));
		movieView = (TextView) findViewById(AppUtil.getResourceId("success_movie"));
		cinemaView = (TextView) findViewById(AppUtil.getResourceId("success_cinema"));
		playTimeView = (TextView) findViewById(AppUtil.getResourceId("success_time"));
		seatView = (TextView) findViewById(AppUtil.getResourceId("success_seat"));
		priceView = (TextView) findViewById(AppUtil.getResourceId("success_price"));
		statusFlagView = (TextView) findViewById(AppUtil.getResourceId("gewara_order_flag"));
		descriptionView = (TextView) findViewById(AppUtil.getResourceId("gewara_order_description"));
		phoneView = (TextView) findViewById(AppUtil.getResourceId("phone_text"));
		
		Intent i = getIntent();
		ArrayList<String> PARTER_PAYSTATUS_PARAM = i.getStringArrayListExtra("PARTER_PAY_STATUS_PARAM");
		
		// The status is the third entry (index 2). A missing list, or one with fewer than three
		// entries, leaves payStatus null, which falls into the failure branch.
		if(PARTER_PAYSTATUS_PARAM!=null && PARTER_PAYSTATUS_PARAM.size()>2){
			payStatus=PARTER_PAYSTATUS_PARAM.get(2);
		}

		backButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);

		titleView.setText(getString(AppUtil.getResourceStringId("gewara_top_title_result")));
		// Only the exact string "1" counts as paid; any other value, including null, shows the
		// failure view.
		if ("1".equals(payStatus)) {
			
			// This branch uses ticketOrder without a null check, so it relies on
			// app.ticketOrderFeed having been set by AddOrderToBoxPayTask.
			ticketOrder = app.ticketOrderFeed;
			tradeNoView.setText(ticketOrder.tradeno);
			movieView.setText(ticketOrder.moviename);
			cinemaView.setText(ticketOrder.cinemaname);
			playTimeView.setText(ticketOrder.playtime);
			rows=app.rows;
			cols=app.cols;
			StringBuilder sb=new StringBuilder();
			for(int j = 0; j < rows.length; j++) {
				sb.append(rows[j]).append("排").append(cols[j]).append("座").append("  ");
			}
			seatView.setText(sb.toString());
			// Phone and price are read from the preferences file written when the order was
			// placed, and each defaults to "" if never saved.
			preferences = getSharedPreferences("Gewara", Context.MODE_PRIVATE);
			String phone = preferences.getString("phone", "");
			payPrice = preferences.getString("totalprice", "");
			phoneView.setText(phone);
			priceView.setText(payPrice+"元");
			successButton.setOnClickListener(new OrderSuccessClearClickListener(this));
		} else {
			AppUtil.log("OrderSuccessActivity", "交易失败");
			// The failure view hides the description and sets the status flag to "交易失败!"
			// (transaction failed). The order fields are filled only when a ticket order exists.
			descriptionView.setVisibility(View.GONE);
			statusFlagView.setText("交易失败!");
			ticketOrder = app.ticketOrderFeed;
			payPrice = getIntent().getStringExtra("payPrice");
			if (ticketOrder != null) {
				tradeNoView.setText(ticketOrder.tradeno);
				movieView.setText(ticketOrder.moviename);
				cinemaView.setText(ticketOrder.cinemaname);
				playTimeView.setText(ticketOrder.playtime);
			}
			rows=app.rows;
			cols=app.cols;
			StringBuilder sb=new StringBuilder();
			for(int j = 0; j < rows.length; j++) {
				sb.append(rows[j]).append("排").append(cols[j]).append("座").append("  ");
			}
			seatView.setText(sb.toString());
			preferences = getSharedPreferences("Gewara", Context.MODE_PRIVATE);
			String phone = preferences.getString("phone", "");
			payPrice = preferences.getString("totalprice", "");
			phoneView.setText(phone);
			priceView.setText(payPrice+"元");
			successButton.setOnClickListener(new OrderSuccessClearAltClickListener(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls clearActivities and returns false without calling the superclass, so no
		// default back handling runs from this method.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearActivities();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
