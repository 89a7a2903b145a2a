/*
 * Shows a transfer read from the param extra for confirmation. On submit, it fills in session and
 * box details and hands the same model to SwipeCardActivity. The submit button is disabled when
 * the swipe screen starts and enabled again in onResume.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class TransferConfirmActivity extends BaseActivity {

	private TextView titleView;
	private TextView transferTipView;
	private TextView feeTipView;
	private TextView fundsTipView;
	private Button submitButton;
	
	private TextView amountView;
	private TextView accountView;
	
	private TextView agreementView;
	
	private PaymentConfirmModel transferModel;
	private View.OnClickListener submitClickListener = new TransferConfirmClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_confirm_main);
		bindViews();
		showTransfer();
		bindListeners();
	}

	private void bindViews() {
		titleView = (TextView)this.findViewById(R.id.id_title);
		transferTipView = (TextView)findViewById(R.id.id_tips);
		feeTipView = (TextView)findViewById(R.id.bottom_tips);
		submitButton = (Button)findViewById(R.id.next);
		amountView = (TextView)findViewById(R.id.id_accountbt);
		accountView = (TextView)findViewById(R.id.id_cardnumber);
		fundsTipView = (TextView)findViewById(R.id.id_3);
		agreementView = (TextView)findViewById(R.id.id_agreementtbd);
	}
	
	private void showTransfer() {
		titleView.setText(R.string.realtime_remittance_confirm);
		// The param extra must be present. The amount goes through CommonUtils.fenToYuan, and the
		// card number is shown with dashes inside the bank_account format string. Without a valid
		// card number, the screen reports it and calls finish(). finish() does not return, so the
		// rest of this method still runs.
		transferModel = (PaymentConfirmModel) getIntent().getSerializableExtra("param");
		amountView.setText(CommonUtils.fenToYuan(transferModel.getPayMoney()));
		if(CommonUtils.isValidString(transferModel.getCardNum())){
			accountView.setText(String.format(getString(R.string.bank_account), CommonUtils.formatWithDashes(transferModel.getCardNum())));
		}else{
			showMessage(R.string.no_debit_card);
			finish();
		}
		fundsTipView.setText(R.string.identity_authentication_realtime_remittance_amount);
		transferTipView.setText(R.string.identity_authentication_realtime_remittance_hint);
		feeTipView.setText(R.string.identity_authentication_realtime_remittance_fee);
		String text = getString(R.string.realtime_remit_agreement);
		// Links the last eleven characters except the final one: for a 30-character text the span
		// covers indices 19 to 28. The text must be at least eleven characters long, or setSpan
		// throws.
		makeLink(text, agreementView, text.length()-11, text.length()-1);
		AppState.activityStack.add(this);
	}

	private void bindListeners() {
		submitButton.setOnClickListener(submitClickListener);
	}
	
	private void makeLink(String content, TextView source, int start, int end){
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		style.setSpan(new TransferConfirmProtocolSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		source.setText(style);
		source.setMovementMethod(LinkMovementMethod.getInstance()); 
	}

	/**
	 * Logs an analytics event, then completes the model with the session key, user id, box id and
	 * fixed trade and order types before passing it on. Disabling the button keeps a second tap
	 * from starting another swipe screen before the user returns.
	 */
	final void startSwipe() {
		MobclickAgent.onEvent(this, "realtime_remit", getResources().getString(R.string.um_paytrans));
        transferModel.setSesskey(merchant.getSesskey());
        transferModel.setUserId(merchant.getUserId());
        transferModel.setBoxId(DriverSession.getBoxId());
        transferModel.setTradeType("20");
        transferModel.setOrderType("19");
        
        submitButton.setEnabled(false);
        Intent it = new Intent(this, SwipeCardActivity.class);
        it.putExtra("param", transferModel);
        startActivity(it);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display too, so the button starts enabled and is re-enabled whenever the
		// user comes back from the swipe screen.
		submitButton.setEnabled(true);
	}
}
