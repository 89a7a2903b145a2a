/*
 * Hosts the transfer entry form and connects the package's listeners to it. onCreate binds views,
 * then sets up state and the agreement dialog, then attaches listeners, in that order. The
 * package-private fields are the state shared with those listeners: SubmitClickListener reads the
 * inputs and fills transferOrder, and requestFee sends it with FeeQueryCallback, whose messages go
 * to feeHandler. Acceptance of the agreement is kept as a boolean preference, and that preference
 * decides whether the agreement dialog opens on entry.
 */
package com.torderel.torderel.app.supertransfer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torderel.torderel.LoadingWebDialog;
import com.torderel.torderel.AppState;
import com.torderel.torderel.BaseActivity;
import com.torderel.torderel.ClearTextEditView;
import com.torderel.torderel.ApiClient;
import com.torderel.torderel.R;
import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.model.KeyValuePair;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

public class SuperTransferActivity extends BaseActivity {
    /**
     * Preference key, assigned on every read and write so both use the same name.
     */
    private String readFlagKey;
    private Button submitButton;
    private TextView titleView;
    TextView payeeName;
    TextView payeeAccount;
    TextView amountInput;
    private ImageButton payeeButton;
    private ImageButton payerButton;
    TextView payerName;
    TextView payerAccount;//mobile phone
    TextView payerMobile;//identity
    CheckBox agreeCheckBox;
    LoadingWebDialog webDialog;
    private TextView protocolView;

    /**
     * Set by SubmitClickListener on a valid submit; requestFee reads its amount and card number,
     * so it must be set first.
     */
    PaymentConfirmModel transferOrder;
    KeyValuePair feeInfo;
    private String[] spinnerItems;
    /**
     * Loaded into the agreement dialog, which is only created while the agreement is unaccepted.
     */
    private String protocolUrl = "http://www.transfer-service.example/mobile/supertransfer.html";

    /**
     * Created in initState; it receives the codes FeeQueryCallback sends: 1001, 886, 1029 or 1011.
     */
    Handler feeHandler;//getSuperTransferFee

    /**
     * These listener objects are created with the activity, before onCreate; the ones shown here
     * only store the reference until an event fires.
     */
    private TextWatcher textWatcher = new PayeeInputWatcher(this);
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new AgreeCheckListener(this);
    private View.OnClickListener payeeClickListener = new PayeeFavouriteClickListener(this);
    private View.OnClickListener payerClickListener = new PayerFavouriteClickListener(this);
    private View.OnClickListener agreeListener = new AgreeClickListener(this);
    private View.OnClickListener disagreeListener = new DisagreeClickListener(this);
    private View.OnClickListener submitListener = new SubmitClickListener(this);


    /**
     * Binds every view field. It must run before initState and bindListeners, which both
     * dereference these fields.
     */
    private void bindViews() {
    	titleView = (TextView) findViewById(R.id.top_bar_title);
        submitButton = (Button) findViewById(R.id.supertransfer_submit);
        payeeButton = (ImageButton) findViewById(R.id.sp_favourite_payee);
        payerButton = (ImageButton) findViewById(R.id.sp_favourite_payer);
        payeeName = (ClearTextEditView) findViewById(R.id.sp_payee_name);
        payeeAccount = (ClearTextEditView) findViewById(R.id.sp_payee_credit);
        amountInput = (EditText) findViewById(R.id.sp_amt);
        payerName = (ClearTextEditView) findViewById(R.id.sp_payer_name);
        payerAccount = (EditText) findViewById(R.id.sp_payer_mobile);
        payerMobile = (ClearTextEditView) findViewById(R.id.sp_payer_id);
        protocolView = (TextView) findViewById(R.id.protocol_link);
        agreeCheckBox = (CheckBox) findViewById(R.id.supertransfer_agree_check);
    }

    /**
     * Wraps the string resource in a span builder and makes characters begin up to end (end
     * exclusive) a ProtocolLinkSpan. It then sets LinkMovementMethod, which the TextView needs
     * before the span can receive clicks.
     */
    private void makeClickableLink(int id, TextView tv, int begin, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(id));
        ssb.setSpan(new ProtocolLinkSpan(this), begin, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initState() {
        // Created before any fee request can be made, so replies always have a handler.
        feeHandler = new SuperTransferActivityHandler(this);

        // No change listener is attached yet because bindListeners runs later, so these initial
        // setChecked calls do not write the flag back.
        agreeCheckBox.setChecked(false);
        titleView.setText(R.string.page_title_super_trasfer);

        agreeCheckBox.setVisibility(View.VISIBLE);
        // Restores the saved acceptance, so a user who accepted before sees the box already
        // ticked.
        agreeCheckBox.setChecked(isInfoRead());
        submitButton.setText(R.string.sdk_bind);
        spinnerItems = getResources().getStringArray(R.array.supertransfer_selector_list);
		new ArrayAdapter<CharSequence>(this, R.layout.spinner_item, spinnerItems)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Characters 8 to 18 of the notice string become the protocol link; if that string's text
        // changes, these offsets must be checked.
        makeClickableLink(R.string.pramery_notice, protocolView, 8, 18);
        // the agreement is shown until the user has accepted it once
        if (!isInfoRead()) {
	        // The confirm, cancel, back-key and load-error paths are wired below to
	        // AgreeClickListener, DisagreeClickListener, DialogBackKeyListener and
	        // TransferCloseCallback. webDialog stays null when the agreement was already accepted.
	        webDialog = new LoadingWebDialog(this, R.style.ibox_message_dialog_theme);
	        webDialog.setTitleText(R.string.protocal_title);
	        webDialog.setCancelable(true);
	        webDialog.loadUrl(protocolUrl);
	        webDialog.setCallback(new TransferCloseCallback(this));
	        webDialog.setOnKeyListener(new DialogBackKeyListener(this));
	        webDialog.setConfirmListener(agreeListener);
	        webDialog.setCancelListener(disagreeListener);
	        webDialog.show();
        }
        
        // Registers this activity in the shared AppState.activityStack.
        AppState.activityStack.add(this);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(submitListener);
        payeeButton.setOnClickListener(payeeClickListener);
        payerButton.setOnClickListener(payerClickListener);
        // One watcher instance is shared by both payee fields.
        payeeName.addTextChangedListener(textWatcher);
        payeeAccount.addTextChangedListener(textWatcher);
        // Attached last, so only toggles made after setup reach saveInfoRead.
        agreeCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }

    private boolean isInfoRead() {
        readFlagKey = "supertransferInfoReaded";
        // Defaults to false, so on a first visit the agreement dialog is shown.
        return AppPreferences.getPreferences(this).getBoolean(readFlagKey, false);
    }

    /**
     * Stores the current check state under the key isInfoRead reads. Storing false makes the
     * agreement dialog appear again on the next visit.
     */
    final void saveInfoRead() {
        readFlagKey = "supertransferInfoReaded";
        AppPreferences.getPreferences(this).edit().putBoolean(readFlagKey, agreeCheckBox.isChecked()).commit();
    }

    final void requestFee() {
        // Sends the order amount and card number along with two fixed "1" arguments;
        // FeeQueryCallback handles the reply.
        ApiClient.getSuperTransferFee(this, new FeeQueryCallback(this), transferOrder.getOrderMoney(),
                "1", transferOrder.getCardNum(), "1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 1: payee picked from favourites, 2: payer picked from favourites
        if (requestCode == 1
        		&& resultCode == 1) {
            // Extra "37" is the CcardHistoryModel put by a favourites screen's returnSelected; a
            // blank field leaves the current text as it is.
            CcardHistoryModel selectedCard = (CcardHistoryModel) data.getSerializableExtra("37");
            if (CommonUtils.isValidString(selectedCard.getCardholder())) {
            	payeeName.setText(selectedCard.getCardholder());
            }
            if (CommonUtils.isValidString(selectedCard.getCardNum())) {
            	payeeAccount.setText(selectedCard.getCardNum());
            }
        }
        if (requestCode == 1
        		&& resultCode == 2) {
            CcardHistoryModel selectedCard = (CcardHistoryModel) data.getSerializableExtra("37");
            if (CommonUtils.isValidString(selectedCard.getCardholder())) {
            	payerName.setText(selectedCard.getCardholder());
            }
            if (CommonUtils.isValidString(selectedCard.getCardNum())) {
            	// The payer entry's card number is written into payerAccount.
            	payerAccount.setText(selectedCard.getCardNum());
            }
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_transfer_payment);
        bindViews();
        initState();
        bindListeners();
    }
}
