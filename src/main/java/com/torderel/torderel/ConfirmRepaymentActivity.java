/*
 * Confirms a card payment: it reads a PaymentConfirmModel from the "param" extra, requests a box
 * random, collects a PIN on an on-screen keypad, encrypts it and submits the order through
 * WegPayRequests. Replies come back as Messages to uiHandler, and the Message-taking methods here
 * unpack their obj to retry, ask for confirmation, or open PaymentResultsActivity with a payStatus
 * and finish. orderInfo is the shared state that most steps mutate and pass on. businessType, read
 * once from it, selects button labels, retry rules and result extras. Backing out, errors and
 * results all go through closePayScreens or finish.
 */
package com.torderel.torderel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.driver.carrier.CarrierMode;
import com.torderel.driver.carrier.ModeFlags;
import com.torderel.torderel.model.BoxRandomModel;
import com.torderel.torderel.model.CardInfo;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.TopUpRecord;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.CryptoUtil;
import com.torderel.torderel.util.DialogHelper;
import com.torderel.torderel.util.HexUtil;
import com.torderel.torderel.util.NumericDisSequenceKeyboard;
import com.torderel.torderel.util.PinBlock;
import com.umeng.a.a_2;

import java.util.ArrayList;

/*
 * 确认支付页面 Activity
 */
public class ConfirmRepaymentActivity extends BaseActivity {

    /**
     * Compared against "havePin" when the PIN block is built; any other value sends an empty PIN.
     * It must be set before encryptPinAndPay runs, or the resulting exception closes the
     * screen with the not-connected hint.
     */
    String pinMode;
    /**
     * Copied from orderInfo's trade type in initData and never reassigned, so the later
     * setTradeType calls (to "3" for a repeal, "4" in handleAuthError) change the request but not
     * the branching done on this field.
     */
    private String businessType;
    /**
     * authRetryCount caps resubmissions in retryQueryOrder at three, and queryRetryCount caps box
     * random requests in queryOrderStatus at two; neither is reset anywhere in this class, so the
     * caps span the whole life of the screen.
     */
    private int authRetryCount = 0, queryRetryCount = 0;
    private TextView titleView;// 标题View
    private LinearLayout amountRow, feeRow;
    private TextView linkView;
    TextView orderNumberView;
    EditText pinInput;
    private TextView amountView;// 金额View
    Button confirmButton;
    NumericDisSequenceKeyboard keyboard;
    PaymentConfirmModel orderInfo;
    /**
     * Digits typed on the keypad; recreated empty in onResume and set to null in onPause, so it
     * only holds input while the screen is resumed.
     */
    StringBuilder pinBuffer;
    /**
     * When resumedWithDialog is true, onResume shows progressDialog again as non-cancelable.
     */
    boolean  pendingFlag= false, resumedWithDialog = false;
    /**
     * Created in initData only when ModeFlags.sendEnabled or CarrierMode.isSecondaryMode() is
     * true; while it is null, startSignCheck does nothing.
     */
    CardReaderCallback voicePlayer;
    /**
     * Serial random held until the card reader is ready; startSignCheck uses it once and then
     * clears it.
     */
    private String pendingRandom = "";
    /**
     * Filled from the success message when the order type is "28" and passed to the result screen;
     * if that message carries no list, the earlier value is sent.
     */
    ArrayList<CardInfo> gameCards;
    /**
     * Created at the start of initData, before queryOrderStatus passes it to ApiClient as the
     * reply target.
     */
    Handler uiHandler;

    /**
     * These listener objects hold this activity and exist from construction, but
     * registerConfirmReceiver attaches them only after bindViews has found the views.
     */
    private View.OnClickListener confirmClickListener = new ConfirmPayClickListener(this);

    private View.OnClickListener linkClickListener = new TipCreditClickListener(this);

    private View.OnFocusChangeListener pinFocusListener = new ShuffleFocusListener(this);

    private View.OnClickListener pinClickListener = new ShuffleClickListener(this);

    private TextWatcher pinTextWatcher = new PinTextWatcher(this);

    /**
     * 关闭刷卡页面及当前页面
     */
    final void closePayScreens() {
        // currentActivity is a static reference, so the check covers reaching this screen with no
        // swipe screen open.
        if (SwipeCardActivity.currentActivity != null) {
            SwipeCardActivity.currentActivity.finish();
        }
        finish();
    }

    final void dismissAndLogin() {

        // The progress dialog is dismissed before goToLogin hands off.
        dismissProgress();

        goToLogin();
    }

    private void handleAuthResult(Message msg) {
        String[] result = (String[]) msg.obj;
        dismissProgress();
        Intent intent = new Intent(ConfirmRepaymentActivity.this,
                PaymentResultsActivity.class);
        intent.putExtra("payStatus", "1055");
        intent.putExtra("param", orderInfo);
        intent.putExtra("result", result);
        startActivity(intent);

        finish();
    }

    /**
     * Second check run after a type "22" payment on channel 1. It sends the order's session key,
     * box id, account number, serial random, product number and box random, together with the
     * record's top-up number, serial, settlement date and reference number, to
     * ApiClient.qqPayCheck.
     */
    private void requestQqPayCheck(TopUpRecord result) {

        // A missing order or record makes this return without posting anything.
        if (orderInfo == null || result == null) {
            return;
        }
        String sessKey = orderInfo.getSesskey();
        String boxId = orderInfo.getBoxId();
        String qqNum = orderInfo.getQqNo();
        String orderSerialRandom = orderInfo.getOrderSerialRandom();
        String productNum = orderInfo.getProductNo();
        String nonce = orderInfo.getBoxRandomNum();

        if (!(CommonUtils.isValidString(sessKey)
                && CommonUtils.isValidString(boxId)
                && CommonUtils.isValidString(qqNum)
                && CommonUtils.isValidString(orderSerialRandom)
                && CommonUtils.isValidString(productNum)
                && CommonUtils.isValidString(nonce))) {
            // Any empty order field posts message 1045 instead of making the request.
            uiHandler
                    .sendEmptyMessage(1045);
            return;
        }
        ApiClient.qqPayCheck(this, new QqPayCheckCallback(this),sessKey,boxId,qqNum,orderSerialRandom,productNum,result.getTopUpNum(),result.getSerialNum(),result.getSettlementDate(),result.getReferenceNo(),nonce);
    }

    // 获取盒子随机数，最多请求两次
    private void queryOrderStatus(String[] bindResult) {
        String sesskey = orderInfo.getSesskey();
        String boxid = orderInfo.getBoxId();
        String cardNum = orderInfo.getPayCardNum();
        // The tab index is sent as text, e.g. AppState.tabIndex 2 becomes "2".
        String gpsPosition = "" + AppState.tabIndex;
        // Counts 0 and 1 request a new random, with the reply going to uiHandler. From the third
        // call on, message 3992 is posted with bindResult as its obj.
        if (queryRetryCount < 2) {
            ApiClient.getBoxRandom(this, uiHandler,
                            sesskey, boxid, cardNum, gpsPosition);
            ++queryRetryCount;
        } else {
            Message.obtain(uiHandler, 3992,
                    bindResult).sendToTarget();
        }
    }

     final void showInvalidPayInfo() {
        showMessage(R.string.toast_pay_info_invalid);
        closePayScreens();
    }

    /**
     * Expects exactly two elements, the partner random and the new box random. Any other shape is
     * treated as a lost connection.
     */
    void applyRandoms(Message msg) {
        String[] strArr = (String[]) msg.obj;
        if (strArr == null || strArr.length != 2) {
            showNotConnected();
        } else {
            // encryptPinAndPay reads orderInfo, so both randoms are stored on it first.
            orderInfo.setRandNum(strArr[0]);
            orderInfo.setBoxRandomNum(strArr[1]);
            encryptPinAndPay();
        }
    }

    /**
     * Rebuilds the pay parameters and resubmits while authRetryCount is 0, 1 or 2; the fourth
     * failure posts 3992 with bindResult. The repeal flag picks buildPayParam's second argument.
     * If buildPayParam throws, the exception is swallowed and the previous orderInfo is resent
     * unchanged.
     */
    private void retryQueryOrder(String[] bindResult){
        if (authRetryCount < 3) {
            if (orderInfo.isRepealTrans()) {
                try {
                    orderInfo = WegPayRequests.buildPayParam(orderInfo, true, this);
                } catch (Exception e) {
                    // 交易状态查询异常

                }
            } else {
                try {
                    orderInfo = WegPayRequests.buildPayParam(orderInfo, false, this);
                } catch (Exception e) {
                    // 交易状态查询异常
                }
            }
            sendOrderPay();
            ++authRetryCount;
        } else {
            uiHandler.sendMessage(Message.obtain(uiHandler,
                    3992, bindResult));
        }
    }


     final void failWithBoxError() {
        // Five-slot result with only index 1 set, routed through the same retry-or-fail choice as
        // a server error.
        String[] bindResult = new String[5];
        bindResult[1] = "box-20021";
        handleAuthError(bindResult);
    }

    void handleAuthErrorMessage(Message msg) {
        handleAuthError((String[]) msg.obj);
    }

    /**
     * For a repeal, orderInfo's trade type becomes "4" before any retry rebuilds it. The ten types
     * in the first list always go to retryQueryOrder until its cap. Types 3, 4 and 5 retry except
     * for the two listed city ids, which fail at once. Every other type fails at once by posting
     * 3992 with bindResult.
     */
    private void handleAuthError(String[] bindResult) {
        if (orderInfo.isRepealTrans()) {
            orderInfo.setTradeType("4");
        }

        if (businessType.equals("15")
                || businessType.equals("17")
                || businessType.equals("16")
                || businessType.equals("22")
                || businessType.equals("27")
                || businessType.equals("6")
                || businessType.equals("28")
                || businessType.equals("31")
                || businessType.equals("34")
                || businessType.equals("39")) {
            retryQueryOrder(bindResult);
        } else if (businessType.equals("3") || businessType.equals("4")
                || businessType.equals("5")) {
            if (orderInfo.getCityId().equals("110000")
                    || orderInfo.getCityId().equals("310000")) {
                uiHandler.sendMessage(Message.obtain(uiHandler,
                        3992, bindResult));
            } else {
                retryQueryOrder(bindResult);
            }
        } else {
            uiHandler.sendMessage(Message.obtain(uiHandler,
                    3992, bindResult));
        }
    }

    /**
     * Resets AppState.swipeStatus to 0 before closing both screens; ConfirmBoxReceiver calls this
     * when a phone-state broadcast arrives.
     */
    private void showErrorCodeAndExit(int messageId) {
        DialogHelper.showIconToast(this, R.drawable.ic_alert, messageId);
        AppState.swipeStatus = 0;
        closePayScreens();
    }

    /**
     * Opens the result screen with payStatus "1055", the order and the raw result array from
     * msg.obj, then finishes.
     */
    void showPayResult(Message msg) {
        String[] bindResult = (String[]) msg.obj;
        dismissProgress();

        Intent intent = new Intent(ConfirmRepaymentActivity.this,
                PaymentResultsActivity.class);
        intent.putExtra("payStatus", "1055");
        intent.putExtra("param", orderInfo);
        intent.putExtra("result", bindResult);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the result screen with payStatus "3992". For type "8" it forwards this screen's own
     * update_box_flag extra (default false) in place of the order serial.
     */
    final void showFailedResult(Message msg) {
        String[] bindResult = (String[]) msg.obj;
        dismissProgress();
        Intent intent = new Intent(ConfirmRepaymentActivity.this,
                PaymentResultsActivity.class);
        intent.putExtra("payStatus", "3992");
        if (!(businessType.equals("8"))) {
            intent.putExtra("ordSerial", orderInfo.getOrdSerial());
        } else {
            boolean flag = getIntent().getBooleanExtra("update_box_flag",
                    false);
            intent.putExtra("update_box_flag", flag);
        }
        intent.putExtra("param", orderInfo);
        intent.putExtra("result", bindResult);
        startActivity(intent);
        finish();
    }

     /**
      * Type "22" on channel flag 1 keeps a non-cancelable progress dialog up and runs the second
      * check with the TopUpRecord in msg.obj. Type "22" on any other channel goes straight to
      * showSuccessResult. Every other type opens the result screen with payStatus "3991".
      */
     final void handlePaySuccess(Message msg) {
        dismissProgress();
        if (businessType.equals("22")) {
            if (orderInfo.getChannelFlg() == 1) {
                progressDialog = showProgress(getString(R.string.msg_pay_authing));
                progressDialog.setCancelable(false);
                progressDialog.show();
                TopUpRecord result = (TopUpRecord) msg.obj;
                requestQqPayCheck(result);
            } else {
                showSuccessResult();
            }
        } else {
            if (businessType.equals("1001020")){ //现金购卡
                a_2.c(ConfirmRepaymentActivity.this,"boxbuy",getString(R.string.umeng_boxbuy));
            }

            Intent intent = new Intent(ConfirmRepaymentActivity.this,PaymentResultsActivity.class);
            intent.putExtra("payStatus", "3991");

            // The extras depend on the type: the money string for "8", the order serial random for
            // "27", the game card list when the order type is "28", and the order serial
            // otherwise. Type 8 and 27 are checked first, so the order type is only looked at for
            // other types.
            if (businessType.equals("8")) {

                // 获取返回信息
                String[] bindResult = (String[]) msg.obj;

                // The money is taken only from a five-element result and only if it is non-empty;
                // otherwise the extra is left out.
                if (bindResult != null && bindResult.length == 5) {
                    // 收单转账金额
                    String money = bindResult[0];
                    if (CommonUtils.isValidString(money)) {
                        intent.putExtra("money", money);
                    }
                }

                boolean flag = getIntent().getBooleanExtra("update_box_flag",false);
                intent.putExtra("update_box_flag", flag);

            } else if (businessType.equals("27")) {
                intent.putExtra("ordSerial", orderInfo.getOrderSerialRandom());
            } else if(orderInfo.getOrderType().equals("28")){ // game cards go with trade type 18
                if(msg.obj != null && msg.obj instanceof ArrayList){
                    gameCards = (ArrayList<CardInfo>) msg.obj;
                }
                intent.putExtra("gameCards", gameCards);
            } else{
                intent.putExtra("ordSerial", orderInfo.getOrdSerial());
            }

            intent.putExtra("param", orderInfo);
            startActivity(intent);
            finish();
        }

    }

     final void handleErrorMessage(Message msg) {
        // A non-empty server message closes the screens and is shown as a text toast; a null or
        // empty one falls back to showNotConnected.
        String msgStr = (String) msg.obj;
        if (CommonUtils.isValidString(msgStr)) {
            dismissProgress();
            closePayScreens();
            DialogHelper.showTextToast(this, msgStr);
        } else {
            showNotConnected();
        }
    }

    /**
     * A null reply is treated as a lost connection. Otherwise the box random is stored, the bind
     * counts from the reply go into AppState, and the PIN field that initData disabled is enabled.
     */
    final void handleRandomMessage(Message msg) {
        BoxRandomModel boxResult = (BoxRandomModel) msg.obj;
        if (boxResult == null) {
            showNotConnected();
        } else {
            orderInfo.setBoxRandomNum(boxResult.getResult());
            AppLog.debug("IS_SUCCESS_GET_BOX_RANDOM");
            if (!orderInfo.isRepealTrans()) {
                // The returned serial random is adopted only if the order has none yet,
                // CommonUtils.isKnownErrorCode accepts businessType, and the trade type is neither
                // "17" nor "31".
                if (CommonUtils.isKnownErrorCode(businessType) && !CommonUtils.isValidString(orderInfo.getOrderSerialRandom())
                        && !"17".equals(orderInfo.getTradeType()) && !"31".equals(orderInfo.getTradeType())) {
                    orderInfo.setOrderSerialRandom(boxResult.getOrderSerialRandom());
                    AppLog.debug("orderSerialRandom: " + boxResult.getOrderSerialRandom());
                }
                // Queued even when it was not adopted above. Repeal orders skip this queue and the
                // sign check.
                this.pendingRandom = boxResult.getOrderSerialRandom();
                startSignCheck();
            }
            dismissProgress();
            AppState.selectedGameIndex = boxResult.getBindedNum();
            AppState.selectedGasIndex = boxResult.getBindMaxNum();
            pinInput.setEnabled(true);
        }
    }

     final void handleShowMessage(Message msg) {
        dismissProgress();
        // msg.obj must be the card number text shown in the confirmation dialog.
        String num = (String) msg.obj;
        showCardNumberDialog(num);
    }


    void showSuccessResult() {
        dismissProgress();
        Intent intent = new Intent(ConfirmRepaymentActivity.this,
                PaymentResultsActivity.class);
        intent.putExtra("payStatus", "3991");
        intent.putExtra("ordSerial", orderInfo.getOrdSerial());
        intent.putExtra("param", orderInfo);
        startActivity(intent);
        finish();
    }

    private void showCardNumberDialog(final String cardNum) {
        // 显示确认卡后12位的提示框
        MessageDialog dialog = new MessageDialog(
                ConfirmRepaymentActivity.this, R.style.NewDialog);
        dialog.setTitle(R.string.dialog_title_check_card_number);
        dialog.setMessage(cardNum);
        // Both listeners receive the dialog: DialogCloseListener for the first button and
        // BindCardDialogListener for the confirm-labelled one.
        dialog.setButtons(0,new DialogCloseListener(this, dialog),R.string.dialog_btn_text_confirm, new BindCardDialogListener(this, dialog));


        dialog.show();
    }

    final void startSignCheck() {
        // Does nothing unless sending is enabled, the reader callback exists and reports ready,
        // and an order is loaded.
        if (ModeFlags.sendEnabled && voicePlayer != null
                && orderInfo != null && voicePlayer.isReady()) {

            // A pending random is sent once and then cleared, so a later call does not send it
            // again.
            if (CommonUtils.isValidString(pendingRandom)) {
                progressDialog = showProgress(getString(R.string.uniwave_check_electronic_sign));
                voicePlayer.sendDate(pendingRandom);
                pendingRandom = "";
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of the back key (repeat count 0) closes the screens, so
        // holding the key does not repeat the close; the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            dismissProgress();
            closePayScreens();
        }

        return super.dispatchKeyEvent(event);
    }

    private void registerConfirmReceiver() {
        // Needs bindViews to have run, since the view fields are null before it.
        confirmButton.setOnClickListener(confirmClickListener);
        pinInput.setOnClickListener(pinClickListener);
        pinInput.setOnFocusChangeListener(pinFocusListener);
        pinInput.addTextChangedListener(pinTextWatcher);
        linkView.setOnClickListener(linkClickListener);
    }

    private void bindViews(){
        // 标题
        titleView = (TextView) findViewById(R.id.title_text);
        amountRow = (LinearLayout) findViewById(R.id.amount_row);
        feeRow = (LinearLayout) findViewById(R.id.fee_row);
        amountView = (TextView) findViewById(R.id.amount);
        confirmButton = (Button) findViewById(R.id.action_confirm);
        orderNumberView = (TextView) findViewById(R.id.order_number);
        linkView = (TextView) findViewById(R.id.link);
        pinInput = (EditText) findViewById(R.id.pin);
        keyboard = (NumericDisSequenceKeyboard)findViewById(R.id.number_layout);
    }

    private void initData(){
        // The handler is created first because queryOrderStatus below hands it to ApiClient; the
        // PIN field stays disabled until handleRandomMessage enables it.
        uiHandler = new ConfirmRepaymentHandler(this);
        pinInput.setEnabled(false);
        // 设置标题Text
        titleView.setText(R.string.title_text_confirm_payment);
        orderInfo = (PaymentConfirmModel) getIntent().getSerializableExtra(
                "param");

        // With no "param" extra, only the title and handler are set up: no request is made, and
        // the keypad and reader callback are left unset.
        if (orderInfo != null) {

            progressDialog = showProgress(getString(R.string.msg_pay_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // 查询订单信息
            queryOrderStatus((String[]) null);

            // 获取交易类型
            businessType = orderInfo.getTradeType();

            if (businessType.equals("2")) {
                // 现金购卡
                confirmButton.setText(R.string.btn_text_buy_card);
            } else if (businessType.equals("1")) {
                // 消费
                confirmButton.setText(R.string.btn_text_pay);
            } else if (businessType.equals("4")||businessType.equals("5")||businessType.equals("3")||businessType.equals("18")) {
                // 商品退货
                confirmButton.setText(R.string.btn_text_refund);
            } else if (businessType.equals("8")) {
                // 现金转账
                confirmButton.setText(R.string.btn_text_transfer);
                titleView.setText(R.string.cash_transfer);
            } else if (businessType == null) {
                // 默认值
                confirmButton.setText(R.string.btn_text_transfer);
            }
            // 设置金额View
            if (orderInfo.isRepealTrans()) {
                amountRow.setVisibility(View.VISIBLE);
                feeRow.setVisibility(View.VISIBLE);
                amountView.setText(CommonUtils.formatAmount(orderInfo
                        .getPayMoney()) + "元");
            } else {
                // Type 8 leaves both rows untouched. Types 27 and 6 show the product money, 39
                // shows the order money, and the others show the pay money.
                if (!businessType.equals("8")) {
                    amountRow.setVisibility(View.VISIBLE);
                    feeRow.setVisibility(View.VISIBLE);
                    if (businessType.equals("27") || businessType.equals("6")) {
                        amountView.setText(CommonUtils
                                .formatAmount(orderInfo.getProMoney())
                                + "元");
                    } else if (businessType.equals("39")) {
                        amountView.setText(CommonUtils
                                .formatAmount(orderInfo.getOrderMoney())
                                + "元");
                    } else {
                        amountView.setText(CommonUtils.formatAmount(orderInfo
                                .getPayMoney()) + "元");
                    }
                }
            }
            // A repeal relabels the screen as a cancel, shows the original serial random and the
            // amount from remark five, and then rewrites the trade type to "3", while businessType
            // keeps the original value.
            if (orderInfo.isRepealTrans()) {
                TextView tv = (TextView) findViewById(R.id.fee);
                tv.setText(R.string.tv_pay_fees_text);

                tv = (TextView) findViewById(R.id.amount_lable);
                tv.setText(R.string.tv_text_payment_amount);

                titleView.setText(R.string.btn_text_cancel);
                confirmButton.setText(R.string.btn_text_cancel);
                // 设置原交易信息
                tv = (TextView) findViewById(R.id.original_ordserial_lable);
                tv.setVisibility(View.VISIBLE);
                tv.setText(getString(R.string.msg_validation_ordserial,
                        orderInfo.getOrderSerialRandom()));

                tv = (TextView) findViewById(R.id.original_orderamount_lable);
                tv.setVisibility(View.VISIBLE);
                tv.setText(getString(R.string.msg_validation_orderamount,
                        CommonUtils.formatAmount(orderInfo.getRemarkFive())));
                // 设置订单状态信息
                orderInfo.setTradeType("3");
            }
            String ordernum = orderInfo.getPayCardNum();
            orderNumberView.setText(ordernum);

            View v;
            // 绑定按键事件
            int len = keyboard.getChildCount();
            // Each keypad child gets its own PinKeypadListener.
            for (int i = 0; i < len; i++) {
                v = keyboard.getChildAt(i);
                v.setOnClickListener(new PinKeypadListener(this));
            }

            // 创建读卡器回调
            if (ModeFlags.sendEnabled || CarrierMode.isSecondaryMode()) {
                voicePlayer = new CardReaderCallback(this, this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_confirm_pay);

        bindViews();

        initData();

        registerConfirmReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 77001 continues, and then only when merchant is set; any other code
        // shows the failure message and closes the screens.
        switch (resultCode) {
            case 77001:
                if(merchant != null) {
                    // If the merchant's user id or the session box id differs from the order's,
                    // swipeStatus is reset and the screens close.
                    if (!orderInfo.getUserId().equals(merchant.getUserId())) {// userid是否一致
                        AppState.swipeStatus = 0;
                        showMessage(R.string.is_user_error);
                        closePayScreens();
                    } else {
                        if (!orderInfo.getBoxId().equals(
                                DriverSession.getBoxId())) {// boxid是否一致
                            AppState.swipeStatus = 0;
                            showMessage(R.string.is_driver_error);
                            closePayScreens();
                        } else {
                            // 重新查询交易信息
                            orderInfo.setUserId(merchant.getUserId());
                            orderInfo.setSesskey(merchant.getSesskey());
                            progressDialog = showProgress(getString(R.string.msg_pay_wait));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            queryOrderStatus((String[]) null);
                        }
                    }
                }
                break;
            default:
                showMessage(R.string.msg_merchant_failure);
                closePayScreens();
                break;
        }
    }

    public static class ConfirmBoxReceiver extends BroadcastReceiver {

        /**
         * Must be assigned before any broadcast arrives, since onReceive reads uiHandler through
         * it and calls its methods.
         */
        ConfirmRepaymentActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared ignoring case. A "msg" extra of 0 posts message 800, and
            // other values are ignored.
            if (intent.getAction().equalsIgnoreCase(
                    "com.torderel.torderel.authibox")) {

                // 盒子是否准备好
                int flagReceiver = intent.getIntExtra("msg", 0);

                if (flagReceiver == 0) {// 盒子准备好
                    // 链接盒子成功
                    Message msgSucess = activity.uiHandler
                            .obtainMessage();
                    msgSucess.what = 800;
                    activity.uiHandler
                            .sendMessage(msgSucess);
                }

            } else if (intent.getAction().equalsIgnoreCase(
                    "android.intent.action.PHONE_STATE")) {
                // 有电话来时驱动处理
                activity.showErrorCodeAndExit(R.string.box_interupt);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-enables the confirm button, hides the keypad and starts a fresh empty PIN
        // buffer.
        if (resumedWithDialog && progressDialog != null) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        confirmButton.setEnabled(true);
        keyboard.setVisibility(View.GONE);
        pinBuffer = new StringBuilder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissProgress();
        // The buffer is dropped and the field cleared, so no typed digits remain after leaving the
        // screen.
        pinBuffer = null;
        pinInput.setText("");

    }

    /**
     * With pinMode "havePin", the typed digits go through PinBlock.buildPinBlock and are passed
     * with the key bytes decoded from the hex app key to CryptoUtil.encryptWithPublicKey, and the
     * result is stored as hex. Otherwise an empty PIN is stored. The fixed batch number is written
     * to the track and PIN batch fields before buildPayParam rebuilds orderInfo with true as its
     * second argument. A null result or any exception closes the screens with the
     * box-not-connected toast.
     */
    final void encryptPinAndPay() {
        try {
            String pinBlock;

            if (pinMode.equals("havePin")) {
                byte[] keyByte = HexUtil.fromHex(CommonUtils.getAppKey());
                pinBlock = HexUtil.toHex(CryptoUtil.encryptWithPublicKey(PinBlock.buildPinBlock(pinBuffer.toString().getBytes()), keyByte));
            } else {
                //卡密码为空
                pinBlock = "";
            }
            orderInfo.setPin(pinBlock);

            // 加密主流程
            String batchNum = "012345";

            orderInfo.setTrackBatchNo(batchNum);
            orderInfo.setPinBatchNo(batchNum);
            orderInfo = WegPayRequests.buildPayParam(orderInfo, true, this);

            if (orderInfo != null) {
                sendOrderPay();
            } else {
                dismissProgress();
                showDisconnectedHint();
            }
        } catch (Exception e) {
            showDisconnectedHint();
        }
    }

    /**
     * Same steps as showNotConnected, with the box-not-connected text instead.
     */
    private void showDisconnectedHint() {
        dismissProgress();
        closePayScreens();
        DialogHelper.showToast(this, R.string.toast_error_box_not_connected);
    }

    private void sendOrderPay() {
        // Sends the session key, pin flag, MD5 content, MAC and post URL currently on orderInfo,
        // with the reply going to uiHandler.
        WegPayRequests.doOrderPay(ConfirmRepaymentActivity.this,
                uiHandler, orderInfo.getSesskey(),
                orderInfo.getPinFlag(),orderInfo.getMd5Content(),orderInfo.getMac(),orderInfo.getPostUrl());
    }

    void showNotConnected() {
        dismissProgress();
        closePayScreens();
        DialogHelper.showToast(this, R.string.qr_info_not_connected);
    }

    /**
     * Known businessType codes map to an event key and a localized label passed to a_2.a; unlisted
     * types record nothing.
     */
    final void trackPayEvent() {
        if (businessType.equals("27")) {// 支付宝充值
            a_2.a(ConfirmRepaymentActivity.this,"alipay",getString(R.string.umeng_alipay));
        } else if (businessType.equals("1001029")) {// 宽带
            a_2.a(ConfirmRepaymentActivity.this,"broadband",getString(R.string.umeng_broadband));
        } else if (businessType.equals("1001003")) {// 信用卡商旅缴费
            a_2.a(ConfirmRepaymentActivity.this,"credit",getString(R.string.umeng_credit));
        } else if (businessType.equals("1001014")) {// 电费
            a_2.a(ConfirmRepaymentActivity.this,"electricity",getString(R.string.umeng_electricity));
        } else if (businessType.equals("1001022")) {// 游戏充值卡
            a_2.a(ConfirmRepaymentActivity.this,"game",getString(R.string.umeng_game));
        } else if (businessType.equals("1001017")) {// 天然气
            a_2.a(ConfirmRepaymentActivity.this,"gas",getString(R.string.umeng_gas));
        } else if (businessType.equals("1001007")) {// 酒仙
            a_2.a(ConfirmRepaymentActivity.this,"jiuxian",getString(R.string.umeng_jiuxian));
        } else if (businessType.equals("1001005")) {// 格瓦拉
            a_2.a(ConfirmRepaymentActivity.this,"movie_gewara",getString(R.string.umeng_movie));
        } else if (businessType.equals("1001006")) {// 500往充值缴费
            a_2.a(ConfirmRepaymentActivity.this,"500wan",getString(R.string.umeng_500wan));
        } else if (businessType.equals("1001002")) {// 手机话费充值
            a_2.a(ConfirmRepaymentActivity.this,"phone_recharge",getString(R.string.umeng_phone));
        } else if (businessType.equals("1001010")) {// QQ 充值
            a_2.a(ConfirmRepaymentActivity.this,"qq_recharge",getString(R.string.umeng_qq));
        } else if (businessType.equals("1001008")) {// 二维码扫码支付
            a_2.a(ConfirmRepaymentActivity.this,"qrpos",getString(R.string.umeng_qrpos));
        } else if (businessType.equals("1001023")) {// 转账汇款
            a_2.a(ConfirmRepaymentActivity.this,"transfer_remit",getString(R.string.umeng_transfer_remit));
        } else if (businessType.equals("1001004")) {// 实时汇款
            a_2.a(ConfirmRepaymentActivity.this,"realtime_remit",getString(R.string.umeng_realtime_remit));
        }

    }

    // 隐藏系统键盘，显示数字键盘
     final void showNumericKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(pinInput.getWindowToken(), 0);
        }
        // TYPE_NULL keeps the system keyboard from opening again when the field is tapped, so
        // digits only come from the keypad.
        pinInput.setInputType(InputType.TYPE_NULL);
        if (keyboard.getVisibility() != View.VISIBLE) {
            keyboard.setVisibility(View.VISIBLE);
        }
    }

}
