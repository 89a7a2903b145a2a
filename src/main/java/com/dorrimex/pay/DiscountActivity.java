/*
 * Payment step opened by AddOrderToBoxPayTask: shows a hint dialog, then fills the order summary
 * from the intent extras and app.seatInfoFeed. It also adds one tappable pay item, and tapping it
 * starts GetPayMethodTask. requestBoxPay hands the order to an external payment client through an
 * intent carrying positional parameters. populateViews runs on create and again on restart, so it
 * removes what it added before adding again. ticketOrder, payMethod, orderSerial and
 * progressDialog are package-visible so other classes in the package can reach them.
 */
package com.dorrimex.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrimex.BaseActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.PayMethodFeed;
import com.dorrimex.xml.model.SeatInfoFeed;
import com.dorrimex.xml.model.TicketOrderFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscountActivity extends BaseActivity implements View.OnClickListener {

	private TextView movieNameView, cinemaView, movieDateView, movieSeatView, phoneView, priceView;

	private TextView seatRemarkView;

	private LinearLayout infoListLayout;

	private TextView titleView, priceDescriptionView;

	private Button backButton;

	private Button nextButton;

	TicketOrderFeed ticketOrder;

	PayMethodFeed payMethod;

	private String[] cols;

	private String[] rows;

	private SeatInfoFeed seatInfo;

	ProgressDialog progressDialog;

	private RelativeLayout labelLayout;

	private LinearLayout payLayout;

	String orderSerial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil.getResourceLayoutId("gewara_discount"));
		new AlertDialog.Builder(this)
				.setMessage(
						getString(AppUtil.getResourceStringId("gewara_confirm_order_hint1")) + "\n\n"
								+ getString(AppUtil.getResourceStringId("gewara_confirm_order_hint2"))).setTitle("提示")
				.setPositiveButton("我知道了", new NoopDiscountDialogClickListener(this)).create().show();
		movieNameView = (TextView) findViewById(AppUtil.getResourceId("movie_name_text"));
		cinemaView = (TextView) findViewById(AppUtil.getResourceId("cinema_text"));
		movieDateView = (TextView) findViewById(AppUtil.getResourceId("movie_date_text"));
		movieSeatView = (TextView) findViewById(AppUtil.getResourceId("movie_seat_text"));
		phoneView = (TextView) findViewById(AppUtil.getResourceId("phone_text"));
		priceView = (TextView) findViewById(AppUtil.getResourceId("price_text"));

		titleView = (TextView) findViewById(AppUtil.getResourceId("top_title"));
		backButton = (Button) findViewById(AppUtil.getResourceId("btn_back"));
		nextButton = (Button) findViewById(AppUtil.getResourceId("btn_next"));
		seatRemarkView = (TextView) findViewById(AppUtil.getResourceId("discount_seat_remark"));
		infoListLayout = (LinearLayout) findViewById(AppUtil.getResourceId("discount_info_list_layout"));
		payLayout = (LinearLayout) findViewById(AppUtil.getResourceId("discount_to_pay"));
		labelLayout = (RelativeLayout) findViewById(AppUtil.getResourceId("discount_label"));
		priceDescriptionView = (TextView) findViewById(AppUtil.getResourceId("discount_price_description"));
		populateViews();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		populateViews();
	}

	private void populateViews() {
		// Clearing the list and hiding the label first keeps repeated calls from stacking content.
		infoListLayout.removeAllViews();
		labelLayout.setVisibility(View.GONE);
		Intent i = getIntent();
		ticketOrder = (TicketOrderFeed) i.getSerializableExtra("ticketOrderFeed");
		if (ticketOrder != null) {
			movieNameView.setText(ticketOrder.moviename);
			cinemaView.setText(ticketOrder.cinemaname);
			movieDateView.setText(ticketOrder.playtime);
			phoneView.setText(ticketOrder.mobile);
			// totalPrice arrives as a string extra set by AddOrderToBoxPayTask.
			priceView.setText(getIntent().getStringExtra("totalPrice") + "元");
		}
		rows = i.getStringArrayExtra("rows");
		cols = i.getStringArrayExtra("cols");
		orderSerial = i.getStringExtra("orderSerial");
		StringBuilder sb = new StringBuilder();
		// rows and cols are parallel, and each seat is written as row排col座 followed by two spaces.
		if (rows != null) {
			for (int j = 0; j < rows.length; j++) {
				sb.append(rows[j]).append("排").append(cols[j]).append("座").append("  ");
			}
			movieSeatView.setText(sb.toString());
		}

		titleView.setText(AppUtil.getResourceStringId("gewara_top_title_confirmorder"));
		backButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);

		// The pay item uses the fixed id 20000. The previous item is removed before a new one is
		// inflated, so only one stays, and onClick recognises taps by that id.
		View old = payLayout.findViewById(20000);
		if (old != null) payLayout.removeView(old);
		View v = mInflater.inflate(AppUtil.getResourceLayoutId("gewara_discount_item"), null);

		v.setId(20000);
		v.setOnClickListener(this);
		payLayout.addView(v);
		seatInfo = app.seatInfoFeed;
		// With no seat info, the remark view keeps its layout default. An empty remark hides it.
		if (seatInfo != null) {
			if (TextUtils.isEmpty(seatInfo.remark)) {
				seatRemarkView.setVisibility(View.GONE);
			} else {
				seatRemarkView.setText(seatInfo.remark);
			}
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("description"))) {
			priceDescriptionView.setText(getIntent().getStringExtra("description"));
		}
	}

	// 将订单支付参数交给盒子支付客户端处理
	static void requestBoxPay(DiscountActivity activity) {
		// The amount is multiplied by 100 before sending, e.g. 90 becomes "9000".
		int amount = activity.ticketOrder.amount;
		Map params = new HashMap();
		params.put("parterId", "BOXPAY_PARTNER_ID");
		params.put("bizType", "1");
		params.put("orderNo", activity.ticketOrder.tradeno);
		params.put("orderAmount", "" + amount * 100);
		params.put("orderSerial", activity.orderSerial);
		params.put("goodsName", "示例电影票");
		params.put("callbackUrl", "com.gewara.tordeRel.PayStatus");
		// payParams is filled by explicit index 0–6, which fixes the order: partner id, business
		// type, trade number, scaled amount, order serial, goods name, callback. The params map
		// holds the same values by name.
		ArrayList<String> payParams = new ArrayList<String>();
		payParams.add(0, "BOXPAY_PARTNER_ID");
		payParams.add(1, "1");
		payParams.add(2, activity.ticketOrder.tradeno);
		payParams.add(3, "" + amount * 100);
		payParams.add(4, activity.orderSerial);
		payParams.add(5, "示例电影票");
		payParams.add(6, "com.gewara.tordeRel.PayStatus");
		try {
			Intent intent = new Intent("COM.TORDEREL.PARTER.REQUEST.PAYPARAM");
			intent.putStringArrayListExtra("PARTER_PAY_PARAM", payParams);
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, "未找到支付客户端，无法完成支付", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Only the inflated pay item carries id 20000, so other clicks do nothing. Exceptions
			// are printed rather than raised.
			if (v.getId() == 20000) {
				new GetPayMethodTask(this).execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
