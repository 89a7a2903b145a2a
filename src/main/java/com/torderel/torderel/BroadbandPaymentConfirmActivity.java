/*
 * Shows a broadband top-up for confirmation from the PaymentConfirmModel in the "param" extra,
 * then passes it on to SwipeCardActivity for card payment. onCreate binds the views, fills them
 * from the model and attaches the click listener, in that order, because initData writes to views
 * that bindViews looks up. goToSwipeCard saves the "record" extra under a per-user key, copies
 * session, user and terminal fields onto the same model and starts the swipe screen. The pay
 * button is disabled at launch and re-enabled in onResume, so it works again when the user comes
 * back.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.UserModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

/**
 * @ClassName: BroadbandPaymentConfirmActivity
 * @Description: 宽带充值支付确认页面
 */
public class BroadbandPaymentConfirmActivity extends BaseActivity{
	
	private TextView titleText;  //标题
	private TextView areaText;   //地区
	private TextView companyText;//运营商
	private TextView userNameText;  //宽带账号
	private TextView proMoneyText; //账单详情
	private Button payButton;  //提交
	private LinearLayout userNameLayout;
	private LinearLayout proMoneyLayout;
	ClearTextEditView payMoneyEdit;
	PaymentConfirmModel paymentModel;
	private TextView payTypeText, payAccountText;
	/**
	 * Raw text of the "record" extra; saveRecord stores the whole string as the value and uses its
	 * first space-separated token as part of the key.
	 */
	private String record;
	
	/**
	 * 绑定视图
	 */
	private void bindViews()
	{
		areaText = (TextView) this.findViewById(R.id.broadband_pay_area);
		companyText = (TextView) this.findViewById(R.id.broadband_pay_company);
		userNameText = (TextView) this.findViewById(R.id.broadband_pay_user_name);
		proMoneyText = (TextView) this.findViewById(R.id.broadband_pay_info);
		payMoneyEdit = (ClearTextEditView) this.findViewById(R.id.broadband_pay_money);
		payButton = (Button) this.findViewById(R.id.broadband_pay_confirm_btn);
		titleText = (TextView) this.findViewById(R.id.tv_title);
		userNameLayout = (LinearLayout)this.findViewById(R.id.broadband_user_name_layout);
		proMoneyLayout = (LinearLayout)this.findViewById(R.id.broadband_pro_money_layout);
		payTypeText = (TextView) this.findViewById(R.id.payment_type);
		payAccountText = (TextView) this.findViewById(R.id.payment_account);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		// The model must be present in the intent, because every line below dereferences it; a
		// missing extra fails here during onCreate.
		paymentModel = (PaymentConfirmModel)this.getIntent().getSerializableExtra("param");
		record = getIntent().getStringExtra("record");
		titleText.setText(R.string.broadband_header);
		areaText.setText(paymentModel.getArea());
		companyText.setText(paymentModel.getCompany());

		// 缴费方式、账号
		payTypeText.setText(paymentModel.getPayTypeName());
		payAccountText.setText(paymentModel.getPayAccount());

		if(CommonUtils.isValidString(paymentModel.getUserName()))
		{
			// A non-blank user name is shown masked by CommonUtils; when it is blank, the whole
			// row is hidden rather than left empty.
			userNameText.setText(CommonUtils.maskString(paymentModel.getUserName()));
		}
		else
		{
			userNameLayout.setVisibility(View.GONE);
		}
		if(CommonUtils.isValidString(paymentModel.getProMoney()))
		{
			// The amount is formatted by CommonUtils and put into the broadband_pay_payment_info
			// template; a blank value hides the row instead.
			proMoneyText.setText(String.format(getString(R.string.broadband_pay_payment_info), CommonUtils.formatAmount(paymentModel.getProMoney())));
		}
		else
		{
			proMoneyLayout.setVisibility(View.GONE);
		}
		if(CommonUtils.isValidString(paymentModel.getPayMoney()))
		{
			payMoneyEdit.setText(CommonUtils.formatAmount(paymentModel.getPayMoney()));
			// 非该城市编码时金额不可修改
			if(!paymentModel.getCityId().equals("310000"))
			{
				payMoneyEdit.setEnabled(false);
				payMoneyEdit.setGravity(Gravity.RIGHT);
				payMoneyEdit.setFocusable(false);
				payMoneyEdit.setFocusableInTouchMode(false);
			}
		}
		
		AppState.activityStack.add(this);
	}
	
	/**
	 * 刷卡充值
	 */
	final void goToSwipeCard() 
	{
		//统计
		com.umeng.a.a_2.a(this, "broadband", getString(R.string.broadband_pay_title));
		
		// 保存充值号码
		saveRecord(merchant);
		
		// Session, user and terminal fields are copied onto the model so SwipeCardActivity
		// receives them with it. DriverSession.cardReaderDriver must already be set.
		paymentModel.setSesskey(merchant.getSesskey());
	    paymentModel.setUserId(merchant.getUserId());
	    paymentModel.setBoxId(DriverSession.getBoxId());
	    paymentModel.setTradeType("7");
	    paymentModel.setOrderType("18");
	    paymentModel.setMobile(merchant.getUserMob());
	    
	    // Disabled before the launch so that a second tap cannot start another swipe screen;
	    // onResume turns it back on.
	    payButton.setEnabled(false);
	    Intent phoneRechargeIntent;
		phoneRechargeIntent = new Intent(this, SwipeCardActivity.class);
		phoneRechargeIntent.putExtra("param", paymentModel);
		startActivity(phoneRechargeIntent);
	}	
	
	/**
	 * 监听
	 */
	private void bindListeners()
	{
		payButton.setOnClickListener(clickListener);
	}
	
	/**
	 * 监听实现
	 */
	private View.OnClickListener clickListener = new BroadbandPaymentConfirmClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_broadband_payment_confirm);
		bindViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, which restores the button after the user
		// returns from SwipeCardActivity.
		payButton.setEnabled(true);
	}
	
	/**
	 * @Title: saveRecord
	 * @Description: 保存充值号码
	 */
	private void saveRecord(UserModel user) {
		// The key is the user id plus the first space-separated token of record, with spaces
		// removed: user id "12" and record "ab cd" give key "12ab" and value "ab cd". commit()
		// writes synchronously, so the save is done before the next screen starts.
		String[] array = record.split(" ");
		String key = (user.getUserId() + array[0]).replace(" ", "");
		AppPreferences.getPreferences(this).edit().putString(key, record).commit();
	}
}
