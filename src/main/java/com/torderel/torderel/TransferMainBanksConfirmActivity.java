/*
 * Shows a summary of the BankCardModel passed in the "transferMainBanks" extra and offers two ways
 * to pay. startSwipe fills a PaymentConfirmModel and opens SwipeCardActivity. submitOrder encrypts
 * the order and sends it with WegPayRequests.doOrderPay, and PaymentResultHandler receives the
 * reply. Some BankCardModel fields carry amounts on this screen: bankAbbrev is shown as the
 * transfer amount, cardType as the fee and cardStatus as the total, each through
 * CommonUtils.fenToYuan.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.BankCardModel;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AesCipher;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.CryptoUtils;
import com.torderel.torderel.util.HexUtil;

import org.json.JSONObject;

public class TransferMainBanksConfirmActivity extends BaseActivity {
  private AQuery query;
  PaymentConfirmModel payment;
  private BankCardModel bankCard;
  MessageDialog dialog;

  private View.OnClickListener submitListener = new TransferBanksConfirmClickListener(this);
  private Handler paymentHandler = new PaymentResultHandler(this);

  @Override
  protected void onResume() {
    super.onResume();
    // Re-enables the button that startSwipe disables, so returning from the swipe screen allows
    // another attempt.
    query.id(R.id.btn_confirm_submit).enabled(true);
  }

  private void initViews() {
    query = new AQuery(this);
    bankCard = (BankCardModel) getIntent().getSerializableExtra("transferMainBanks");
    query.id(R.id.top_text_title).text(R.string.keyboard_confirm);
    query.id(R.id.text_confirm_bank).text(bankCard.getBankName());
    query.id(R.id.text_confirm_card_number).text(
        CommonUtils.formatWithDashes(bankCard.getCardNo()));
    query.id(R.id.text_confirm_card_holder).text(bankCard.getCardHolder());
    query.id(R.id.operation_money).text(CommonUtils.fenToYuan(bankCard.getBankAbbrev()) + " 元");
    query.id(R.id.feeun).text(CommonUtils.fenToYuan("" + bankCard.getCardType()) + " 元");
    query.id(R.id.operation_total_money).text(
        CommonUtils.fenToYuan("" + bankCard.getCardStatus()) + " 元");

    // payment is only built for tab index 1001052, and submitOrder reads it.
    if (AppState.tabIndex == 1001052) {
      payment = new PaymentConfirmModel();
      payment.setOrderType("35");
      payment.setOrderMoney(bankCard.getBankAbbrev());
      payment.setSesskey(merchant.getSesskey());
      payment.setUserId(merchant.getUserId());
      payment.setBankId("" + bankCard.getBankId());
      payment.setInCardHolder(bankCard.getCardHolder());
      payment.setCardNum(bankCard.getCardNo());
      payment.setBankNameAbbr(bankCard.getBankName());
      payment.setRemarkFive(bankCard.getMobileNo());
      payment.setFee("" + bankCard.getCardType());

      // The phone row and the verify label on the submit button appear only when the card has a
      // mobile number.
      if (CommonUtils.isValidString(bankCard.getMobileNo())) {
        query.find(R.id.layout_phone_confirm).visible();
        query.find(R.id.text_phone_confirm).text(bankCard.getMobileNo());
        query.find(R.id.btn_submit).text(R.string.transfer_submit_verify);
      }
    }
  }

  private void bindListeners() {
    query.id(R.id.btn_confirm_submit).clicked(submitListener);
  }


  final void startSwipe() {
    com.umeng.a.a_2.a(this, "transfer_remit", getString(R.string.transfer_fail_refund));
    PaymentConfirmModel model = new PaymentConfirmModel();
    model.setPayMoney(bankCard.getBankAbbrev());
    // The total shown on screen is passed on as the amount for this step.
    model.setProMoney(bankCard.getCardStatus() + "");
    model.setSesskey(merchant.getSesskey());
    model.setUserId(merchant.getUserId());
    model.setBoxId(DriverSession.getTerminalId());
    model.setOrderType("6");
    model.setTradeType("18");
    model.setBankId(bankCard.getBankId() + "");
    model.setInCardHolder(bankCard.getCardHolder());
    model.setCardNum(bankCard.getCardNo());
    model.setCardStatus("2");
    model.setBankNameAbbr(bankCard.getBankName());

    // Disabled before the next screen starts, so a second tap cannot open another swipe until
    // onResume enables it again.
    query.id(R.id.btn_confirm_submit).enabled(false);
    Intent intent = new Intent(this, SwipeCardActivity.class);
    intent.putExtra("param", model);
    startActivity(intent);
  }

  void submitOrder(String pin) {
    // The PIN is hashed from its bytes in the platform default charset, and only the hash is sent,
    // as payPassword.
    String hashedPin = CryptoUtils.hash(pin.getBytes());
    payment.setPin(hashedPin);
    try {
      JSONObject data = new JSONObject();
      data.put("orderMoney", payment.getOrderMoney());
      data.put("cardNum", payment.getCardNum());
      data.put("bankId", payment.getBankId());
      data.put("bankNameAbbr", payment.getBankNameAbbr());
      data.put("cardHolder", payment.getInCardHolder());
      data.put("userId", merchant.getUserId());
      data.put("tradeType", "18");
      data.put("appCode", AppState.tabIndex);
      data.put("remark", payment.getRemarkFive());
      data.put("payPassword", payment.getPin());

      String postUrl = "https://www.payment-gateway.example:443/gateway/noCardTransferOrderPay.htm";
      payment.setPostUrl(postUrl);
      // The order JSON is encrypted with AesCipher, and the result is hex-encoded by HexUtil.toHex
      // before it is stored on the payment model.
      byte[] result = AesCipher.encrypt(data.toString().getBytes(), "REPLACE_WITH_KEY".getBytes());
      String base64 = HexUtil.toHex(result);
      payment.setMd5Content(base64);
      progressDialog = showProgress(getString(R.string.data_uploading));
      progressDialog.show();

      WegPayRequests.doOrderPay(this, paymentHandler, merchant.getSesskey(), "000000",
          payment.getMd5Content(), "000000", payment.getPostUrl());
    } catch (Exception e) {
      e.printStackTrace();
      showMessage(R.string.submit_fail);
    }
  }

  final void showCodeDialog() {
    // Kept in a field; the confirm listener gets the inflated layout and its input view so it can
    // read the entered code.
    dialog = new MessageDialog(this, R.style.HDialog);
    dialog.setTitleResWithIcon(R.string.title_confirm_phone, 0);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    View layout = LayoutInflater.from(this).inflate(R.layout.layout_input_dialog, null);
    TextView inputView = (TextView) layout.findViewById(R.id.input_dialog);
    dialog.setButtons(R.string.cancel, new TransferBanksDialogCancelListener(this), R.string.confirm,
        new VerifyCodeClickListener(this, layout, inputView));
    dialog.addContentView(layout);
    dialog.show();
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_transfer_bank_main_cash_confirm);
    initViews();
    bindListeners();
    // Registered in the shared activity stack so the flow's screens can be closed together.
    AppState.activityStack.add(this);
  }

}
