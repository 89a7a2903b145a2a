/*
 * Shows the gas payment built by GasPaymentActivity and hands it on for card payment. showOrder
 * reads the PaymentConfirmModel and the record string from the Intent and fills the rows, hiding
 * the rows that have no data. On confirm, startPayment stores the record, adds session and order
 * fields to the model, and opens SwipeCardActivity. The confirm button is disabled on tap and
 * re-enabled in onResume.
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

public class GasPaymentConfirmActivity extends BaseActivity {

    private TextView titleView;
    private TextView nameView, accountView, feeView, amountView, typeView,
            phoneView;
    ClearTextEditView amountEdit;
    private Button confirmButton;
    /**
     * The model received under the "param" extra. startPayment completes it and forwards it to
     * SwipeCardActivity.
     */
    PaymentConfirmModel gasOrder;
    private LinearLayout cardRow, amountRow;
    private TextView feeLabel;
    private String recordText;// record format: GAS province city station type
                              // amount \n

    private void bindListeners() {
        confirmButton.setOnClickListener(confirmClickListener);
    }


    /**
     * The key is user id plus the first record token, which is user id plus "GAS" for records
     * built by GasPaymentActivity. That is the key its restoreRecord reads. commit writes
     * synchronously.
     */
    private void saveRecord(UserModel boxItem) {
        // For example, record "GAS 11 1101 M9 2 12345 \n" and user id "u1" give the key "u1GAS".
        String[] boxValues = recordText.split(" ");
        String selectedUserName = (boxItem.getUserId() + boxValues[0]).replace(
                " ", "");
        AppPreferences.getPreferences(this).edit()
                .putString(selectedUserName, recordText).commit();
    }

    private void bindViews() {
        nameView = (TextView) findViewById(R.id.pay_name);
        accountView = (TextView) findViewById(R.id.pay_account);
        feeView = (TextView) findViewById(R.id.pay_fee);
        amountView = (TextView) findViewById(R.id.pay_amount);
        amountEdit = (ClearTextEditView) findViewById(R.id.pay_edit_amount);
        confirmButton = (Button) findViewById(R.id.pay_to_confirm);
        titleView = (TextView) findViewById(R.id.header_title_text_view);
        cardRow = (LinearLayout) findViewById(R.id.pay_fee_bar);
        amountRow = (LinearLayout) findViewById(R.id.pay_amount_bar);
        feeLabel = (TextView) findViewById(R.id.pay_fee_label);
        typeView = (TextView) findViewById(R.id.type_name);
        phoneView = (TextView) findViewById(R.id.phone_num);
    }

    private void showOrder() {
        titleView.setText(R.string.payment_confirm_title);

        gasOrder = (PaymentConfirmModel) getIntent().getSerializableExtra("param");
        recordText = getIntent().getStringExtra("record");
        nameView.setText(gasOrder.getArea());
        accountView.setText(gasOrder.getCompany());
        typeView.setText(gasOrder.getPayTypeName());
        phoneView.setText(gasOrder.getPayAccount());
        // The third row shows the masked user name, or the address under a changed label when
        // there is no name. When neither is present, the row is hidden.
        if (CommonUtils.isValidString(gasOrder.getUserName())) {
            feeView.setText(CommonUtils.maskString(gasOrder.getUserName()));
        } else if(CommonUtils.isValidString(gasOrder.getUserAddress())){
            feeLabel.setText(R.string.label_user_address);
            feeView.setText(gasOrder.getUserAddress());
        }
        else {
            cardRow.setVisibility(View.GONE);
        }
        if (CommonUtils.isValidString(gasOrder.getProMoney())) {
            amountView.setText(String.format(
                    getString(R.string.formatted_amount),
                    CommonUtils.formatAmount(gasOrder.getProMoney())));
        } else {
            amountRow.setVisibility(View.GONE);
        }
        // The amount is first shown with commas removed. For every city except "310000", it is
        // then replaced by the formatted amount and locked, so only that city's amount stays
        // editable.
        if (CommonUtils.isValidString(gasOrder.getPayMoney())) {
            amountEdit.setText(CommonUtils.formatAmount(gasOrder.getPayMoney())
                    .replaceAll(",", ""));
            if(!gasOrder.getCityId().equals("310000")){
                amountEdit.setText(CommonUtils.formatAmount(gasOrder.getPayMoney()));
                amountEdit.setEnabled(false);
                amountEdit.setGravity(Gravity.RIGHT);
                amountEdit.setFocusable(false);
                amountEdit.setFocusableInTouchMode(false);
            }
        }
        AppState.activityStack.add(this);
    }

    private View.OnClickListener confirmClickListener = new GasPaymentConfirmClickListener(
            this);

    final void startPayment() {

        com.umeng.a.a_2.a(this, "gas", getString(R.string.stat_gas_confirm));

        // merchant must be non-null here, because both saveRecord and the following setters read
        // from it.
        saveRecord(merchant);
        gasOrder.setSesskey(merchant.getSesskey());
        gasOrder.setUserId(merchant.getUserId());
        gasOrder.setBoxId(DriverSession.getBoxId());
        gasOrder.setTradeType("7");
        gasOrder.setOrderType("5");
        gasOrder.setMobile(merchant.getUserMob());
        // Blocks a second tap from starting another payment. onResume enables the button again
        // when the user comes back.
        this.confirmButton.setEnabled(false);
        Intent intent = new Intent(this, SwipeCardActivity.class);
        intent.putExtra("param", gasOrder);
        startActivity(intent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gaspayment_confirm);
        bindViews();
        showOrder();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        confirmButton.setEnabled(true);
    }

}
