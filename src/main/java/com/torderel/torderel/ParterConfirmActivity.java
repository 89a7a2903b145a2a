/*
 * Shows a partner payment for confirmation. After a login check it reads the PaymentConfirmModel
 * from the "param" extra and fills in the goods name, the merchant and system order numbers and
 * the amount. The submit button is handed to a ParterConfirmClickListener. A static instance
 * points at the live screen from loadOrder until onDestroy, which clears it only if it still
 * refers to this object. When ensureLoggedIn returns false the order is left unread; a later
 * activity result with code 77001 reruns loadOrder, and any other result closes the screen.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.CommonUtils;
import com.umeng.a.a_2;

public class ParterConfirmActivity extends BaseActivity {
    public static ParterConfirmActivity instance;
    
	private TextView titleView;
	private TextView nameView;
	private TextView addressView;
	private TextView accountView;
	private TextView amountView;
    private Button submitButton;
    
    PaymentConfirmModel payInfo;
    
    private View.OnClickListener submitListener = new ParterConfirmClickListener(this);
    
    private void loadOrder() {
	    titleView.setText(R.string.parter_confirm_title);
    	Boolean hasLogin = ensureLoggedIn();
    	if (hasLogin) {
    		payInfo = (PaymentConfirmModel) getIntent().getSerializableExtra("param");
    		showOrder();
    	}
	    // Assigned whether or not the login check passed, so instance can be non-null while
	    // payInfo is still null.
	    instance = this;
    }

	private void attachListeners() {
    	submitButton.setOnClickListener(submitListener);
    }

    private void initViews() {
    	titleView = (TextView) findViewById(R.id.text_view_title);
    	nameView = (TextView) findViewById(R.id.scannedNameTV);
    	addressView = (TextView) findViewById(R.id.scannedAddressTV);
    	accountView = (TextView) findViewById(R.id.scannedAccountTV);
    	amountView = (TextView) findViewById(R.id.scannedAmountTV);
    	submitButton = (Button) findViewById(R.id.guaranteeButton);
	}

	protected void showOrder() {
    	nameView.setText(payInfo.getGoodsName()); // 商品名称
    	addressView.setText(payInfo.getOrderNo()); // 商户订单号
    	accountView.setText(payInfo.getOrdSerial()); // 系统订单号
    	// The model keeps the amount as a string passed to fenToYuan only for display; an invalid
    	// amount shows a message and finishes the screen.
    	if (CommonUtils.isValidString(payInfo.getPayMoney())) {
    		amountView.setText(String.format(getString(R.string.payment_amount_prefix),
    			CommonUtils.fenToYuan(payInfo.getPayMoney()))); // 支付金额
    	} else {
    		showMessage(R.string.parter_confirm_amount_not_empty);
    		this.finish();
    	}
    	String orderType = payInfo.getOrderType();
    	// Only these three order-type values report an event; any other value, or an invalid one,
    	// skips reporting.
    	if (CommonUtils.isValidString(orderType)) {
		    if (orderType.equals("1001005")) {
		    	a_2.a(this, "movie_gewara", getString(R.string.umeng_movie_gewara));
		    } else if (orderType.equals("1001006")) {
		    	a_2.a(this, "500wan", getString(R.string.umeng_500wan));
		    } else if (orderType.equals("1001007")) {
		    	a_2.a(this, "jiuxian", getString(R.string.umeng_jiuxian));
		    }
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Branches on resultCode alone; requestCode is ignored, so any returning activity that
    	// sets 77001 reloads the order.
    	switch (resultCode) {
    	case 77001:
    		loadOrder();
			break;
		default:
			finish();
    	}
    }


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parter_confirm);
        initViews();
        attachListeners();
        loadOrder();
    }

	@Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
	
}
