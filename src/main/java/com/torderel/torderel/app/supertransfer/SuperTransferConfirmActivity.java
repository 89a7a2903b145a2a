/*
 * Shows the order passed in the "param" extra for review and, on confirm, hands it to
 * SwipeCardActivity. onCreate binds views, fills every label from the order through AQuery, then
 * attaches the confirm listener. startSwipe adds the session key, user id, card reader box id and
 * fixed type codes to the same order object before forwarding it, and keeps the button disabled
 * until this screen resumes.
 */
package com.torderel.torderel.app.supertransfer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.AppState;
import com.torderel.torderel.BaseActivity;
import com.torderel.torderel.R;
import com.torderel.torderel.SwipeCardActivity;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.CommonUtils;
import com.umeng.a.a_2;

public class SuperTransferConfirmActivity extends BaseActivity {
    private Button confirmButton;
    /**
     * Read from the intent in showOrder and reused by startSwipe, which adds the session fields to
     * it.
     */
    private PaymentConfirmModel transferOrder;
    private AQuery query;
    private TextView titleView;

    private View.OnClickListener confirmListener = new SuperTransferConfirmClickListener(this);

    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.confirm_btn_confirm);
        titleView = (TextView) findViewById(R.id.top_bar_title);
    }

    private void showOrder() {
    	query = new AQuery(this);
        titleView.setText(R.string.page_title_super_trasfer_confirm);
        transferOrder = (PaymentConfirmModel) getIntent().getSerializableExtra(
                "param");

        query.id(R.id.confirm_txt_trans_name).text(transferOrder.getPayeeName());
        // The card number is shown with dashes inserted by CommonUtils.formatWithDashes.
        query.id(R.id.confirm_txt_card_num).text(CommonUtils.formatWithDashes(transferOrder.getCardNum()));
        query.id(R.id.confirm_txt_money).text(CommonUtils.formatAmount(
                transferOrder.getOrderMoney()) + " 元");
        query.id(R.id.confirm_txt_fee).text(CommonUtils.formatAmount(
                transferOrder.getFee()) + " 元");
        SpannableString sp = new SpannableString(
                CommonUtils.formatAmount("" + transferOrder.getPayMoney()) + " 元");
        // The red span covers the formatted amount plus the two characters " 元", which is the
        // whole text: if formatAmount returns "12.00", the range is 0 to 7.
        sp.setSpan(new ForegroundColorSpan(Color.RED), 0, CommonUtils.formatAmount("" + transferOrder.getPayMoney()).length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        query.id(R.id.confirm_txt_required_pay).text(sp);
        query.id(R.id.confirm_txt_sender_name).text(transferOrder.getPayerName());
        query.id(R.id.confirm_txt_sender_mobile).text(
       		 transferOrder.getPayerPhoneNum());
        query.id(R.id.confirm_txt_sender_id).text(transferOrder.getPayerIdNumber());
    }

    private void bindListeners() {
    	confirmButton.setOnClickListener(confirmListener);
    }

    final void startSwipe() {
        a_2.a(this, "realtime_remit", getString(R.string.disable_edit));
        // merchant comes from BaseActivity; the box id is read from
        // DriverSession.cardReaderDriver, which must be set by this point.
        transferOrder.setSesskey(merchant.getSesskey());
        transferOrder.setUserId(merchant.getUserId());
        transferOrder.setBoxId(DriverSession.cardReaderDriver.getBoxId());
        transferOrder.setTradeType("31");
        transferOrder.setOrderType("37");
        transferOrder.setOrderMoney(transferOrder.getOrderMoney());
        transferOrder.setPayMoney(transferOrder.getPayMoney());
        transferOrder.setFee(transferOrder.getFee());

        AppState.tabIndex = 1001055;
        // Disabled so repeated taps cannot open the swipe screen twice; onResume enables it again
        // when the user returns.
        confirmButton.setEnabled(false);
        Intent intent = new Intent(this, SwipeCardActivity.class);
        // SwipeCardActivity receives the order under the same "param" key that this screen reads.
        intent.putExtra("param", transferOrder);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_super_transfer_payment);
        bindViews();
        showOrder();
        bindListeners();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// onResume also runs on first display, so the button starts enabled.
    	confirmButton.setEnabled(true);
    }
}
