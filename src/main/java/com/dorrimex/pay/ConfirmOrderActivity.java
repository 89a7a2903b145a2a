/*
 * Order confirmation screen: shows the film, showing time, cinema, seats and prices passed in the
 * intent, and pre-fills the phone field. It also prepares the seat label and price total that the
 * order tasks send. The package-private fields are state shared with ConfirmOrderClickListener,
 * AddTicketOrderTask, AddOrderToBoxPayTask and BoxPayResponseListener. Those classes read the
 * inputs and write back mobile, ticketOrder, boxPayOrder and progressDialog. Paying runs pay
 * button → AddTicketOrderTask → AddOrderToBoxPayTask → DiscountActivity.
 */
package com.dorrimex.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.util.Constant;
import com.dorrimex.util.TimeHelper;
import com.dorrimex.xml.model.BoxPayOrderFeed;
import com.dorrimex.xml.model.TicketOrderFeed;

public class ConfirmOrderActivity extends BaseActivity {
    private Button backButton;
    private TextView cinemaView;
    String description;
    private TextView descriptionView;
    private TextView gewaPriceView;
    /**
     * Whole-number total for all seats plus goods. It is shown here, saved as totalprice and
     * forwarded to DiscountActivity.
     */
    int totalPrice;
    private TextView costPriceView;
    private TextView movieView;
    private Button nextButton;
    private Button payButton;
    EditText phoneEdit;
    private TextView playTimeView;
    ProgressDialog progressDialog;
    /**
     * rows and cols are parallel arrays: seat m sits in row rows[m], column cols[m].
     */
    String[] rows;
    String[] cols;
    private TextView seatView;
    /**
     * Seats as "row:col" pairs joined by commas, sent by AddTicketOrderTask.
     */
    String seatLabel;
    private TextView titleView;
    AddTicketOrderTask ticketTask;
     String mpid;
     /**
      * Filled during AddTicketOrderTask's request. A non-null feed with an empty code means the
      * order was created.
      */
     TicketOrderFeed ticketOrder;
     BoxPayOrderFeed boxPayOrder;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    String mobile;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Constant.largeScreen) {
			setContentView(AppUtil.getResourceLayoutId("gewara_confirm_order"));
		} else {
			setContentView(AppUtil.getResourceLayoutId("gewara_confirm_order_low")); 
		}
		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		titleView = (TextView) findViewById(AppUtil.getResourceId("top_title"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));

		gewaPriceView = (TextView) findViewById(AppUtil.getResourceId("confirm_order_gewaprice"));
		costPriceView = (TextView) findViewById(AppUtil.getResourceId("confirm_order_costprice"));
		cinemaView = (TextView) findViewById(AppUtil.getResourceId("confirm_order_cinema"));
		movieView = (TextView) findViewById(AppUtil.getResourceId("confirm_order_movie"));
		seatView = (TextView) findViewById(AppUtil.getResourceId("confirm_order_seat"));
		playTimeView = (TextView) findViewById(AppUtil.getResourceId("confirm_order_playtime"));
		phoneEdit = (EditText) findViewById(AppUtil.getResourceId("confirm_order_phone"));
		payButton = (Button) findViewById(AppUtil.getResourceId("pay_btn"));
		descriptionView = (TextView) findViewById(AppUtil.getResourceId("confirm_description"));

		backButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		titleView.setText(AppUtil.getResourceStringId("gewara_top_title_confirmorder"));
		payButton.setOnClickListener(new ConfirmOrderClickListener(this));
		Intent i = getIntent();
		mpid = i.getStringExtra("mpid");

		movieView.setText("影片：" + i.getStringExtra("movieName"));

		playTimeView.setText("场次：" + TimeHelper.getFormatTimeForSDK(i.getStringExtra("playTime")));

		cinemaView.setText("影院：" + i.getStringExtra("cinemaName") + "  " + i.getStringExtra("language") + "/"
						+ i.getStringExtra("edition"));

		rows = i.getStringArrayExtra("rows");
		cols = i.getStringArrayExtra("cols");
		String goodsPrice = i.getStringExtra("goodsTotalPrice");

		// Per-seat price times seat count, plus the optional goods total. For example, 2 seats at
		// 35 with goods 20 give 90. costPriceInt is the same sum using the cost price and is shown
		// struck through.
		int costPriceInt=0;
		if(!TextUtils.isEmpty(goodsPrice)){
			totalPrice = rows.length* Integer.parseInt(i.getStringExtra("gewaPrice"))+Integer.parseInt(goodsPrice);
			costPriceInt=rows.length* Integer.parseInt(i.getStringExtra("costPrice"))+Integer.parseInt(goodsPrice);
		}else{
			totalPrice = rows.length* Integer.parseInt(i.getStringExtra("gewaPrice"));
			costPriceInt=rows.length* Integer.parseInt(i.getStringExtra("costPrice"));
		}
		gewaPriceView.setText("￥" + totalPrice);
		costPriceView.setText("￥" + costPriceInt);
		costPriceView.getPaint().setColor(0xFF000000);
		costPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Totals of 100 or more move the struck-through price right by a fixed margin: 100 on
		// large screens, 65 otherwise.
		if (totalPrice >= 100) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (Constant.largeScreen) {
				layoutParams.setMargins(100, 0, 0, 0);
			} else {
				layoutParams.setMargins(65, 0, 0, 0);
			}
			costPriceView.setLayoutParams(layoutParams);
		}

		// Each pair gets a leading comma, then the first character is dropped. For example, rows
		// {"5","6"} and cols {"7","8"} build ",5:7,6:8", which becomes "5:7,6:8". No seats give
		// "".
		StringBuffer labelBuffer = new StringBuffer();
		for (int m = 0; m < rows.length; m++) {
			labelBuffer.append(",").append(rows[m]).append(":").append(cols[m]);
		}
		seatLabel = labelBuffer.toString().length() == 0 ? "" : labelBuffer.toString().substring(1);
		if (rows != null) {
			StringBuffer sb = new StringBuffer();
			for (int m = 0; m < rows.length; m++) {
				sb.append(rows[m]).append("排").append(cols[m]).append("座").append("  ");
				// A line break follows the second seat, so any third and later seats appear on a
				// new line.
				if (m == 1) {
					sb.append("\n");
				}

			}
			seatView.setText("座位：" + sb.toString());
		}

		//手机防置空处理
		phoneEdit.setText((String) app.session.get("mobile"));
		phoneEdit.setSelection(phoneEdit.getText().length());
		preferences = getSharedPreferences("Gewara", Context.MODE_PRIVATE);
		String phoneTemp = preferences.getString("phone", "");
		// When the session has no mobile, the number saved after the last accepted order is shown
		// instead, or "" if none was saved.
		if (TextUtils.isEmpty((String) app.session.get("mobile"))) {
			phoneEdit.setText(phoneTemp);
		}
		// The description is kept on the activity so AddOrderToBoxPayTask can forward it to
		// DiscountActivity.
		if (!TextUtils.isEmpty(i.getStringExtra("description"))) {
			this.description = i.getStringExtra("description");
			descriptionView.setText(i.getStringExtra("description"));
			descriptionView.setVisibility(View.VISIBLE);
		}
	}
}
