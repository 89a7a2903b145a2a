/*
 * Form for a transfer to a bank card: the bank is chosen from the bank list (request code 0) or
 * from a favourite (request code 1), the card number is typed twice, and openConfirm passes
 * selectedBank on to TransferMainBanksConfirmActivity. The agreement checkbox is stored under the
 * preference key "transferMainbankInfoReaded", which TransferMainBanksIndexActivity also uses, and
 * while that key is false the agreement dialog opens on start. onCreate must create query before
 * initViews, which already uses it.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.model.CcardHistoryModel;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

public class TransferMainBanksActivity extends BaseActivity {
  AQuery query;
  CheckBox infoCheckBox;
  private TextView infoText;
  BankCardModel selectedBank;
  /**
   * Request codes compared in onActivityResult; they must differ from each other and match the
   * codes used when the list and favourite screens are started.
   */
  int requestBankList = 0;
  int requestFavourite = 1;
  private String[] bankNames;
  private String[] bankCodes;
  LoadingWebDialog agreementDialog;
  Handler feeHandler;
  boolean bankChanged;
  String accountName;
  String pendingValue;
  private String agreementUrl = "http://www.transfer-service.example/mobile/transfer.html";

  private TextWatcher textWatcher = new TransferFieldTextWatcher(this);
  private View.OnClickListener confirmListener = new BanksDialogConfirmListener(this);
  private View.OnClickListener cancelListener = new BanksDialogCancelListener(this);
  private CompoundButton.OnCheckedChangeListener checkedListener =
      new BanksCheckedChangeListener(this);
  private View.OnClickListener bankListClickListener = new OpenBankListListener(this);
  private View.OnClickListener favouriteClickListener = new OpenFavouriteListener(this);
  private View.OnClickListener submitClickListener = new BanksSubmitClickListener(this);

  private void initViews() {
    infoCheckBox = (CheckBox) findViewById(R.id.info_checkbox);
    infoText = (TextView) findViewById(R.id.text_info);

    // Tab index 1001052 reveals an extra layout; the confirm screen checks the same value to
    // decide whether to prepare a direct payment.
    if (AppState.tabIndex == 1001052) {
      query.find(R.id.layout_abstract_3).visible();
    }
  }

  private void bindListeners() {
    query.id(R.id.btn_bank_select).clicked(bankListClickListener);
    query.id(R.id.top_button_report).clicked(favouriteClickListener);
    query.id(R.id.btn_submit).clicked(submitClickListener);
    infoCheckBox.setOnCheckedChangeListener(checkedListener);
    ((EditText) findViewById(R.id.input_bankcard_number)).addTextChangedListener(textWatcher);
    ((EditText) findViewById(R.id.input_bankcard_number_confirm)).addTextChangedListener(
        textWatcher);
  }

  private boolean isInfoRead() {
    return AppPreferences.getPreferences(this).getBoolean("transferMainbankInfoReaded", false);
  }

  /**
   * Writes the checkbox's current state, so unchecking it stores false and the agreement dialog
   * appears again on the next start.
   */
  final void saveInfoRead() {
    AppPreferences.getPreferences(this).edit()
        .putBoolean("transferMainbankInfoReaded", infoCheckBox.isChecked()).commit();
  }

  /**
   * A favourite's bankAbbrev is parsed as the numeric bank id, so Long.parseLong throws if it
   * holds anything other than digits.
   */
  private void applyFavourite(CcardHistoryModel model) {
    if (CommonUtils.isValidString(model.getBankAbbrev())) {
      selectedBank.setBankId(Long.parseLong(model.getBankAbbrev()));
      bankNames = getResources().getStringArray(R.array.bankNames);
      bankCodes = getResources().getStringArray(R.array.bankCodes);
      int index = -1;
      // bankCodes and bankNames are parallel arrays: with abbreviation "5", a match on "bank_5" at
      // index 2 takes bankNames[2] as the name. If nothing matches, the previous bank name stays.
      for (int i = 0; i < bankNames.length; i++) {
        if (bankCodes[i].equals("bank_" + model.getBankAbbrev())) {
          index = i;
          break;
        }
      }
      if (index >= 0) {
        selectedBank.setBankName(bankNames[index]);
      }
    }
    // Runs even when the favourite has no bank abbreviation, in which case the label shows
    // whatever bank was selected before.
    query.id(R.id.text_bank_select).text(selectedBank.getBankName());
    ((TextView) (findViewById(R.id.text_bank_select))).setTextColor(getResources().getColor(
        R.color.text_item));

    if (CommonUtils.isValidString(model.getCardholder())) {
      query.id(R.id.text_input_name).text(model.getCardholder());
    }
    // Both number fields get the same value, so the confirmation field matches the card number.
    query.id(R.id.input_bankcard_number).text(model.getCardNum());
    query.id(R.id.input_bankcard_number_confirm).text(model.getCardNum());
  }

  void requestTransferFee(String money, String fee) {
    if (merchant != null && selectedBank != null) {
      // The bank id is sent as a string; no request is made until a merchant and a bank object
      // exist.
      ApiClient.getMainBankTransferFee(this, new TransferFeeCallback(this), merchant.getSesskey(),
          money, selectedBank.getBankId() + "", fee);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK results are handled, and each branch then reads extras from data.
    if (requestCode == requestBankList && resultCode == Activity.RESULT_OK) {
      Long bankId = data.getLongExtra("bankId", 0);
      selectedBank.setBankId(bankId);
      selectedBank.setBankName(data.getStringExtra("bankName"));
      query.id(R.id.text_bank_select).text(selectedBank.getBankName());
      ((TextView) (findViewById(R.id.text_bank_select))).setTextColor(getResources().getColor(
          R.color.text_item));
      // Set by either branch, so a later step can tell that a bank was chosen through one of the
      // two pickers.
      bankChanged = true;
    } else if (requestCode == requestFavourite && resultCode == Activity.RESULT_OK) {
      CcardHistoryModel model = (CcardHistoryModel) data.getSerializableExtra("bank");
      applyFavourite(model);
      bankChanged = true;
    }
  }

  private void initData() {
    feeHandler = new BanksHandler(this);
    selectedBank = new BankCardModel();
    query.id(R.id.top_text_title).text(R.string.label_transfer_main_card);
    query.id(R.id.top_button_report).visible();
    query.id(R.id.top_button_report).text(R.string.label_favourite);

    query.id(R.id.btn_bank_select).clickable(true);
    query.id(R.id.btn_submit).text(R.string.transfer_content);

    infoCheckBox.setVisibility(View.VISIBLE);
    infoCheckBox.setChecked(isInfoRead());

    // Characters 24 to 34 of the agreement text become the clickable link.
    CommonUtils.setClickableText(this, R.string.transfer_main_agreement, infoText, 24, 34,
        new TransferBanksProtocolCallback(this));
    showAgreementIfNeeded();
    // Registered in the shared activity stack so other code can reach and close this screen with
    // the rest of the flow.
    AppState.activityStack.add(this);
  }

  private void showAgreementIfNeeded() {
    if (!isInfoRead()) {
      agreementDialog = new LoadingWebDialog(this, R.style.HDialog);
      agreementDialog.setTitleText(R.string.title_agreement);
      agreementDialog.setCancelable(true);
      agreementDialog.loadUrl(agreementUrl);
      agreementDialog.setCallback(new TransferBanksExitCallback(this));
      agreementDialog.setOnKeyListener(new BanksDialogKeyListener(this));
      agreementDialog.setConfirmListener(confirmListener);
      agreementDialog.setCancelListener(cancelListener);
      agreementDialog.show();
    }
  }

  final void openConfirm() {
    Intent intent = new Intent(this, TransferMainBanksConfirmActivity.class);
    intent.putExtra("transferMainBanks", selectedBank);
    startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_bank_main_cash);
    query = new AQuery(this);
    initViews();
    initData();
    bindListeners();
  }

}
