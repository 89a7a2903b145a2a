/*
 * Shows the details of one payment and, on submit, completes it with session and terminal data
 * before the swipe screen opens. onCreate must call bindViews, showOrder and bindListeners in that
 * order, because each step uses fields the previous one set. The "record" extra is kept as it
 * arrives and is written to preferences when payment starts. The submit button is disabled while
 * the swipe screen runs and re-enabled whenever this screen resumes.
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
 * Confirmation screen for the payment passed in the "param" extra. startPayment hands the
 * completed parameters on to SwipeCardActivity.
 */
public class WaterPaymentConfirmActivity extends BaseActivity {
    /**
     * Read from the intent in showOrder and then changed in place by startPayment, so it must be
     * set before any submit.
     */
    PaymentConfirmModel paymentParam;
    ClearTextEditView amountEdit;
    /**
     * Built by the field initializer when the activity is constructed, so it already exists when
     * bindListeners attaches it.
     */
    private View.OnClickListener submitClickListener = new WaterConfirmClickListener(
            this);
    /**
     * Raw string from the "record" extra. saveRecord uses its first space-separated token as part
     * of the preference key.
     */
    private String record;
    private LinearLayout totalLayout;
    private LinearLayout amountLayout;
    private TextView accountView;
    private TextView statusView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView amountView;
    private TextView totalView;
    private TextView tipView;
    private Button submitButton;
    private TextView headerView;

    /**
     * Must run after bindViews, because submitButton is null until that method has looked it
     * up.
     */
    private void bindListeners() {
        submitButton.setOnClickListener(submitClickListener);
    }

    /**
     * Stores the whole record under a key made of the user id followed by the record's first
     * space-separated token, with any spaces removed. For userId "88" and record "12345 home" the
     * key is "8812345". The record must be non-null, because split is called on it directly.
     * commit writes synchronously, before startPayment goes on.
     */
    private void saveRecord(UserModel model) {
        String[] args = null;
        args = this.record.split(" ");
        String key = (model.getUserId() + args[0]).replace(" ", "");
        AppPreferences.getPreferences(this).edit().putString(key, this.record)
                .commit();
    }

    /**
     * Looks up every view. Must run before showOrder and bindListeners, which both use these
     * fields.
     */
    private void bindViews() {
        this.titleView = (TextView) findViewById(R.id.title1);
        this.subtitleView = (TextView) findViewById(R.id.title2);
        this.amountView = (TextView) findViewById(R.id.largeAmount);
        this.totalView = (TextView) findViewById(R.id.totalAmount);
        this.amountEdit = (ClearTextEditView) findViewById(R.id.payAmount);
        this.submitButton = (Button) findViewById(R.id.payButton);
        this.headerView = (TextView) findViewById(R.id.textTipTopic);
        this.amountLayout = (LinearLayout) findViewById(R.id.layout_amount);
        this.totalLayout = (LinearLayout) findViewById(R.id.layout_total);
        this.tipView = (TextView) findViewById(R.id.textAmount);
        this.accountView = (TextView) findViewById(R.id.accountText);
        this.statusView = (TextView) findViewById(R.id.statusText);
    }

    /**
     * Fills the screen from the "param" extra, which must be present because its fields are read
     * without null checks. The amount row shows the masked user name. When there is no name it
     * shows the address with a different label, and when neither exists the row is hidden.
     */
    private void showOrder() {
        this.headerView.setText(R.string.resultWahtPayTips);
        this.paymentParam = (PaymentConfirmModel) this.getIntent()
                .getSerializableExtra("param");
        this.record = this.getIntent().getStringExtra("record");
        this.titleView.setText(this.paymentParam.getArea());
        this.subtitleView.setText(this.paymentParam.getCompany());
        this.accountView.setText(this.paymentParam.getPayAccount());
        this.statusView.setText(this.paymentParam.getPayTypeName());
        if (CommonUtils.isValidString(this.paymentParam.getUserName())) {
            this.amountView.setText(CommonUtils
                    .maskString(this.paymentParam.getUserName()));
        } else if (CommonUtils.isValidString(this.paymentParam.getUserAddress())) {
            this.tipView.setText(R.string.resultWahtMsg4);
            this.amountView.setText(this.paymentParam.getUserAddress());
        } else {
            this.amountLayout.setVisibility(View.GONE);
        }

        // The total row shows proMoney through the amountText template and is hidden when proMoney
        // is not a valid string.
        if (CommonUtils.isValidString(this.paymentParam.getProMoney())) {
            this.totalView.setText(String.format(
                    this.getString(R.string.amountText),
                    CommonUtils.formatAmount(this.paymentParam.getProMoney())));
        } else {
            this.totalLayout.setVisibility(View.GONE);
        }

        // The field first receives the formatted amount with any commas the formatter inserted
        // removed, so it holds a plain editable number.
        if (CommonUtils.isValidString(this.paymentParam.getPayMoney())) {
            this.amountEdit.setText(CommonUtils.formatAmount(
                    this.paymentParam.getPayMoney()).replaceAll(",", ""));
            // For any city id other than 310000, the value is replaced by the formatted string
            // with separators, and the field becomes disabled, right-aligned and unfocusable. Only
            // for that id can the user change the amount. getCityId must be non-null whenever
            // payMoney is valid.
            if (!this.paymentParam.getCityId().equals("310000")) {
                this.amountEdit.setText(CommonUtils.formatAmount(this.paymentParam
                        .getPayMoney()));
                this.amountEdit.setEnabled(false);
                this.amountEdit.setGravity(Gravity.RIGHT);
                this.amountEdit.setFocusable(false);
                this.amountEdit.setFocusableInTouchMode(false);
            }
        }

        AppState.activityStack.add(this);
    }

    /**
     * Saves the record first. It then copies the session key, user id and mobile from merchant and
     * the terminal id from DriverSession into paymentParam, and sets the fixed trade type 7 and
     * order type 3. merchant is dereferenced without a check, so it must be non-null. Disabling
     * the button before startActivity stops a second tap from launching another swipe screen.
     */
    final void startPayment() {
        this.saveRecord(this.merchant);

        this.paymentParam.setSesskey(this.merchant.getSesskey());
        this.paymentParam.setUserId(this.merchant.getUserId());
        this.paymentParam
                .setBoxId(DriverSession.getTerminalId());
        this.paymentParam.setTradeType("7");
        this.paymentParam.setOrderType("3");
        this.paymentParam.setMobile(this.merchant.getUserMob());
        this.submitButton.setEnabled(false);
        Intent intent = new Intent(this, SwipeCardActivity.class);
        intent.putExtra("param", this.paymentParam);
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_water_payment_confirm);
        this.bindViews();
        this.showOrder();
        this.bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button that startPayment disabled, so returning from the swipe screen
        // allows another attempt.
        this.submitButton.setEnabled(true);
    }
}
