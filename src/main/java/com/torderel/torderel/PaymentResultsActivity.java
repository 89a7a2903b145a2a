/*
 * Shows the outcome of a payment and decides where the user goes next. onCreate binds the views,
 * then showResult reads the intent extras: the status string, a five-element result array and the
 * order model. Only the status "3991" counts as success, and the order type code then picks the
 * title, message, buttons and image. Fields set there (payTypeCode, orderParam, statusFlag,
 * saveFlag) are read later by leaveResults and notifyPartner, which hand control to a partner app
 * or WAP page, finish, or go back to the main tab. A back press goes through runAfterConfirm,
 * which may first show a warning dialog driven by a count kept in shared preferences.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.torderel.model.CardInfo;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.SessionInfo;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.LogStub;

import java.util.ArrayList;
import java.util.TreeMap;

public class PaymentResultsActivity extends BaseActivity {

    /**
     * Starts at 0 and becomes 1 after a 15/16/17 success or when result[3] is "box-40069".
     * returnToPartnerApp sends it as qr_save_flag.
     */
    private int saveFlag = 0;
    /**
     * Set to true only on a failed type 3/4/5/18 order whose city id is "310000" and whose
     * result[1] is "H2" in any letter case, together with showing the tertiary button.
     */
    boolean extraButtonShown = false;
    private Button primaryButton;
    private Button secondaryButton;
    private Button tertiaryButton;
    private TextView titleView;
    private TextView messageView;
    private TextView subtitleView;
    private TextView firstLineView;
    private TextView secondLineView;
    private ImageView statusImage;
    /**
     * Filled from the "param" extra in showResult. Every later branch and the partner callbacks
     * read their order data from it.
     */
    PaymentConfirmModel orderParam;
    /**
     * The order type taken from orderParam. The type codes are compared as strings in showResult,
     * notifyPartner and leaveResults.
     */
    String payTypeCode;
    ArrayList<CardInfo> gameCards;
    private String statusFlag;

    /**
     * The raw status extra. Besides selecting success, "1055" and "1058" swap the failure texts
     * for fixed messages.
     */
    String payStatus;

    /**
     * Each listener gets this activity at construction, but none is bound to a button until
     * attachListeners runs.
     */
    private View.OnClickListener primaryClickListener = new PaymentResultsClickListener(this);
    private View.OnClickListener secondaryClickListener = new PaymentResultsRetryListener(this);
    private View.OnClickListener tertiaryClickListener = new PaymentResultClickListener(this);

    /**
     * Runs the consumer at once, or hands it with the dialog to the confirm listener when a
     * warning is due. The dialog message is formatted with the current game and gas indexes.
     */
    void runAfterConfirm(final StringsConsumer consumer) {
        // checkRemainingWarning also writes to preferences on every call, so each back press can move
        // the stored count down even when no dialog appears.
        if (checkRemainingWarning()) {
            MessageDialog dialog = new MessageDialog(this, R.style.cusdom_dialog);
            dialog.setTitle(R.string.warning);
            dialog.setMessage(String.format(getString(R.string.remove_card_msg), AppState.selectedGameIndex, AppState.selectedGasIndex));
            dialog.setButtons(R.string.confirm, new PaymentResultsDialogListener(this, dialog, consumer), R.string.cancel, new CancelDialogListener(this, dialog));
            dialog.show();
        } else {
            consumer.accept();
        }
    }

    /**
     * Sends the order serial, a fixed order state of 2 and saveFlag to the partner, then closes
     * this screen.
     */
    private void returnToPartnerApp(String oderSerial, String callbackUrl) {

        // The callback URL is used as the intent action. An exception here, such as no activity
        // matching the action, is caught by notifyPartner, which finishes.
        Intent intent = new Intent(callbackUrl);
        intent.putExtra("qr_order_state", 2);
        intent.putExtra("orderSerial", oderSerial);
        intent.putExtra("qr_save_flag", saveFlag);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the callback address by joining backUrl with a query string made from values, then
     * opens it in ParterWapActivity. A TreeMap iterates in key order, so the pairs reach
     * buildQueryString as orderNo, orderSerial, payStatus.
     */
    private void openWapCallback(String backUrl, TreeMap<String, String> values) {

        try {
            String wapUrl = CommonUtils.joinUrl(backUrl, CommonUtils.buildQueryString(values));
            // If the joined address is not a valid string, no page opens, but the activity still
            // finishes on the next line.
            if (CommonUtils.isValidString(wapUrl)) {
                LogStub.logMessage(wapUrl);
                Intent wapIntent = new Intent(this, ParterWapActivity.class);
                wapIntent.putExtra("callbackUrl", wapUrl);
                startActivity(wapIntent);
            }
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    private void attachListeners() {
        secondaryButton.setOnClickListener(secondaryClickListener);
        tertiaryButton.setOnClickListener(tertiaryClickListener);
        primaryButton.setOnClickListener(primaryClickListener);
    }

    /**
     * Each id must exist in activity_payment_results. Every later setText or setVisibility in
     * showResult depends on these bindings.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.type_tiltle_text);
        primaryButton = (Button) findViewById(R.id.button_num_select);
        statusImage = (ImageView) findViewById(R.id.call_remaining_times);
        messageView = (TextView) findViewById(R.id.money_tips);
        subtitleView = (TextView) findViewById(R.id.saving_and_rewards);
        firstLineView = (TextView) findViewById(R.id.first_level_failed);
        secondLineView = (TextView) findViewById(R.id.second_level_failed);
        secondaryButton = (Button) findViewById(R.id.three_column_button);
        tertiaryButton = (Button) findViewById(R.id.jump_use);
    }

    /**
     * commit writes synchronously, so a loadRetryCount in the same back-press flow already sees
     * the new value.
     */
    private void saveRetryCount(int level) {
        SharedPreferences pref = AppPreferences.getPreferences(this);
        String key = SessionInfo.getPreferenceKey();
        pref.edit().putInt(key, level).commit();
    }

    /**
     * Reads every extra once and writes texts, images and visibility for one of two branches. It
     * also sets the fields that the partner callbacks use later.
     */
    private void showResult() {
        payStatus = getIntent().getStringExtra("payStatus");
        String[] result = getIntent().getStringArrayExtra("result");
        gameCards = (ArrayList<CardInfo>) getIntent().getSerializableExtra("gameCards");
        orderParam = (PaymentConfirmModel) getIntent().getSerializableExtra("param");
        // The "param" extra is required here, because the type code used by every branch below
        // comes from it.
        payTypeCode = orderParam.getOrderType();

        // Becomes true only on failure for types 3/4/5/18 with city id "310000". It lets the
        // tertiary button appear when result[1] is "H2".
        boolean showShenergyButton = false;
        // Any status string other than "3991" takes the failure branch further down.
        if (payStatus.equals("3991")) {
            ((LinearLayout) findViewById(R.id.tips_money)).setVisibility(View.VISIBLE);
            titleView.setText(R.string.succful);
            if (payTypeCode.equals("2")) {
                messageView.setText(R.string.deliver_mode_payment);
            } else if (payTypeCode.equals("1")) {
                // The same counter is reset to 0 for type 1 on the failure path as well, so a type
                // 1 order clears it either way.
                AppState.gasCountA = 0;
                messageView.setText(R.string.deliver_mode_lottery);

                messageView.setLinkTextColor(getResources().getColor(R.color.torderel_blue1));
                messageView.setTextColor(getResources().getColor(R.color.torderel_gray1));
                // The plain text set just above is replaced by a spannable copy of the same
                // string. The span covers characters 11 to 17, since the end index 18 is
                // exclusive, so the resource must be at least 18 characters long.
                SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.deliver_mode_lottery));
                style.setSpan(new PaymentResultsProtocolSpan(this), 11, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(style);
                // Without LinkMovementMethod, taps would not reach the clickable span.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());

            } else if (payTypeCode.equals("19") || payTypeCode.equals("6")) {
                titleView.setText(R.string.save_end_success);
                messageView.setText(R.string.charge_method_bill);
            } else if (payTypeCode.equals("4") || payTypeCode.equals("5") || payTypeCode.equals("3") || payTypeCode.equals("18")) {
                messageView.setText(R.string.mobilepostpaid_tips);
            } else if (payTypeCode.equals("8")) {
                // Uses the "money" extra when present. Otherwise the literal text "NaN" goes into
                // the subtitle.
                String party = getIntent().hasExtra("money") ? CommonUtils.formatAmount(getIntent().getStringExtra("money")) : "NaN";
                titleView.setText(R.string.result_balance_title);
                messageView.setText(getString(R.string.charge_method_mobile));
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(String.format(getString(R.string.recharge_send_partner_money_cmc), party));
            } else if (payTypeCode.equals("22") || payTypeCode.equals("27")) {
                // Type 27 shows the promotional amount and type 22 shows the pay amount. The value
                // is only used in the final else branch.
                String money = payTypeCode.equals("27") ? orderParam.getProMoney() : orderParam.getPayMoney();
                // A channel flag of 2 wins over a repealed transaction. Repeal is checked only
                // when the flag is something else.
                if(orderParam.getChannelFlg() ==2) {
                    titleView.setText(R.string.success_save_pay);
                    messageView.setText(R.string.fee_has_been_submitted);
                } else if (orderParam.isRepealTrans()) {
                    titleView.setText(R.string.fee_has_been_cancelled_title);
                    messageView.setText(R.string.fee_has_been_cancelled);
                } else {
                    titleView.setText(R.string.save_end_ok);
                    messageView.setText(String.format(getString(R.string.deliver_mode_transfer), CommonUtils.formatAmount(money)));
                }
            } else if (payTypeCode.equals("16") || payTypeCode.equals("15") || payTypeCode.equals("17")) {
                secondaryButton.setText(R.string.look_card_succ);
                saveFlag = 1;
                // statusFlag is set only for types 15/16/17 ("1" here, "2" on failure).
                // notifyPartner reads it, and it is reached only for those types.
                statusFlag = "1";
                // The message is written only when a pay amount is present. Type 17 fills merchant
                // name, amount and random serial; types 15 and 16 also need an order number, or
                // the message keeps its layout text.
                if (CommonUtils.isValidString(orderParam.getPayMoney())) {
                    if (payTypeCode.equals("17")) {
                        messageView.setText(String.format(getString(R.string.barcode_message), orderParam.getMerName(), CommonUtils.formatAmount(orderParam.getPayMoney()), orderParam.getOrderSerialRandom()));
                    } else if (CommonUtils.isValidString(orderParam.getOrderNo())) {
                        messageView.setText(String.format(getString(R.string.cashier_message), CommonUtils.formatAmount(orderParam.getPayMoney()), orderParam.getOrderNo()));
                    }
                }
            } else if (payTypeCode.equals("28")) {
                // Type 28 shows a yellow tertiary button next to the relabelled secondary button.
                secondaryButton.setText(R.string.last_kick_out);
                tertiaryButton.setVisibility(View.VISIBLE);
                tertiaryButton.setText(R.string.man_at_height);
                tertiaryButton.setBackgroundResource(R.drawable.btn_yellow);
                messageView.setText(String.format(getString(R.string.exchange_reward_success), orderParam.getGameName(), CommonUtils.formatAmount(orderParam.getPayMoney())));
            } else if (payTypeCode.equals("31")) {
                secondaryButton.setText(R.string.look_card_succ);
                messageView.setText(R.string.invalid_card);
                tertiaryButton.setVisibility(View.VISIBLE);
                tertiaryButton.setText(R.string.man_at_height);
                tertiaryButton.setBackgroundResource(R.drawable.btn_yellow);

            } else if (payTypeCode.equals("34")) {
                messageView.setText(String.format(getString(R.string.order_success_trust), CommonUtils.formatAmount(orderParam.getOrderMoney())));
            } else if (payTypeCode.equals("35")) {
                titleView.setText(R.string.save_end_success);
                messageView.setText(getString(R.string.charge_method_mobile_unicom, CommonUtils.formatAmount(orderParam.getOrderMoney()), CommonUtils.formatAmount(orderParam.getFee())));
            } else if (payTypeCode.equals("37")) {
                titleView.setText(R.string.save_end_success);
                messageView.setText(R.string.pay_fees_positive);
            } else {
                messageView.setText(R.string.saledeviceoprationsuccess);
            }
            // The success image is set for every order type in this branch.
            statusImage.setImageResource(R.drawable.retrieve_right);
        } else {
            titleView.setText(R.string.payfaild);
            // The failure branch shows the primary button by default. It is hidden again for
            // 15/16/17 and relabelled when no five-element result arrives.
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(R.string.did_not_specify_channel);
            primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // msgFirst stays empty when no path below sets it, for example when neither result[1]
            // nor result[3] is present. Every path assigns msgSecond.
            String msgFirst = "";
            String msgSecond;
            if (payTypeCode.equals("19") || payTypeCode.equals("6") || payTypeCode.equals("35")) {
                titleView.setText(R.string.payfaild_has_not_money);
            } else if (payTypeCode.equals("8")) {
                titleView.setText(R.string.failed_charge_mobile);
                // For type 8, showUpdateBoxLink may run twice. A second call only re-shows the same
                // view and replaces its listener.
                showUpdateBoxLink();
            } else if (payTypeCode.equals("2")) {
                titleView.setText(R.string.esore_submission);
            } else if (payTypeCode.equals("1")) {
                AppState.gasCountA = 0;
                titleView.setText(R.string.ticket_submit);
            } else if (payTypeCode.equals("22") || payTypeCode.equals("27")) {
                if (orderParam.isRepealTrans()) {
                    titleView.setText(R.string.fee_has_been_cancelled_01);
                } else {
                    titleView.setText(R.string.save_end_bank);
                }
            } else if (payTypeCode.equals("16") || payTypeCode.equals("15") || payTypeCode.equals("17")) {
                secondaryButton.setText(R.string.look_card_succ);
                statusFlag = "2";
                primaryButton.setVisibility(View.GONE);
            } else if (payTypeCode.equals("4") || payTypeCode.equals("5") ||
                    payTypeCode.equals("3") || payTypeCode.equals("18")) {
                if (CommonUtils.isValidString(orderParam.getCityId()) && orderParam.getCityId().equals("310000")) {
                    showShenergyButton = true;
                }
            }

            LinearLayout backText = (LinearLayout) findViewById(R.id.failure_back_text);
            backText.setVisibility(View.VISIBLE);
            // Only an array of exactly five entries is read. result[1] and result[2] form one
            // code/text pair, result[3] and result[4] another, and result[1] is checked first.
            if (result != null && result.length == 5) {
                if (CommonUtils.isValidString(result[1])) {
                    // For 15/16/17 the tertiary button appears only when result[1] carries a code.
                    if (payTypeCode.equals("16") || payTypeCode.equals("15") || payTypeCode.equals("17")) {
                        tertiaryButton.setVisibility(View.VISIBLE);
                    }

                    if (payTypeCode.equals("8")) {
                        msgFirst = String.format(getString(R.string.result_error_plain), result[1]);
                        showUpdateBoxLink();
                    } else if (!payStatus.equals("1055") && !payStatus.equals("1058")) {
                        if (result[1].equals("box-20021")) {
                            msgFirst = String.format(getString(R.string.master_card), result[1]);
                        } else {
                            msgFirst = String.format(getString(R.string.result_error_code), result[1]);
                            // equalsIgnoreCase means "h2" also reveals the button, but only when
                            // showShenergyButton was set above.
                            if (showShenergyButton && result[1].equalsIgnoreCase("H2")) {
                                extraButtonShown = true;
                                tertiaryButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        msgFirst = getString(R.string.driving_have_car);
                    }
                    // Text sent in result[2] wins over every status-based default. For example,
                    // {_, "E1", "Card rejected", …} shows the formatted "E1" line above "Card
                    // rejected".
                    if (CommonUtils.isValidString(result[2])) {
                        msgSecond = result[2];
                    } else if (payStatus.equals("1055")) {
                        msgSecond = getString(R.string.car_driving_error);
                    } else if (payStatus.equals("1058")) {
                        msgSecond = getString(R.string.movement_mechanism_bit);
                    } else if (result[1].equals("box-20021") && !payTypeCode.equals("8")) {
                        msgSecond = getString(R.string.please_check_the_machine);
                        // The box-20021 hint applies only outside type 8, since type 8 already
                        // called showUpdateBoxLink above.
                        showUpdateBoxLink();
                    } else {
                        msgSecond = getString(R.string.box_error_message);
                    }
                    if (CommonUtils.isValidString(result[3])) {
                        if (result[3].equals("box-40069")) {
                            // Code box-40069 in result[3] sets saveFlag to 1, the same value a
                            // 15/16/17 success sets. returnToPartnerApp then passes it on as qr_save_flag.
                            saveFlag = 1;
                        }
                    }
                } else {
                    if (CommonUtils.isValidString(result[3])) {
                        if (payTypeCode.equals("8")) {
                            // Codes from result[3] are shown with an "F" prefix. For example,
                            // "box-40317" is formatted as "Fbox-40317" for type 8 and for statuses
                            // other than 1055/1058.
                            msgFirst = String.format(getString(R.string.result_error_plain), "F" + result[3]);
                            showUpdateBoxLink();
                        } else {
                            if (payStatus.equals("1055") || payStatus.equals("1058")) {
                                msgFirst = getString(R.string.body_shrinking_card_is);
                            } else {
                                msgFirst = String.format(getString(R.string.result_error_code), "F" + result[3]);
                            }
                        }
                        // result[4] takes precedence. The lookup of known result[3] codes below
                        // only runs when result[4] is absent, and unknown codes fall back to
                        // box_error_message.
                        if (CommonUtils.isValidString(result[4])) {
                            msgSecond = result[4];
                        } else if (result[3].equals("box-40317")) {
                            msgSecond = getString(R.string.instruction_received_exception);
                        } else if (result[3].equals("box-40319")) {
                            msgSecond = getString(R.string.status_unknown_receipt_machine);
                        } else if (result[3].equals("box-40320")) {
                            msgSecond = getString(R.string.instruction_not_set);
                        } else if (result[3].equals("box-40318")) {
                            msgSecond = getString(R.string.receipt_machine_cannot_open);
                        } else if (result[3].equals("box-40304")) {
                            msgSecond = getString(R.string.box_error_40304);
                        } else if (result[3].equals("box-40200")) {
                            msgSecond = getString(R.string.box_error_40200);
                        } else if (result[3].equals("box-40202")) {
                            msgSecond = getString(R.string.reader_time_tube);
                        } else if (result[3].equals("box-40201")) {
                            msgSecond = getString(R.string.reader_time_tube_2);
                        } else if (result[3].equals("box-40321")) {
                            msgSecond = getString(R.string.receipt_machine_internal_card_full);
                        } else if (result[3].equals("box-40301") || result[3].equals("box-40305") || result[3].equals("box-40031")) {
                            msgSecond = getString(R.string.card_into_release_abnormal);
                        } else if (result[3].equals("box-40027")) {
                            msgSecond = getString(R.string.cannot_check_card);
                        } else if (result[3].equals("box-40325")) {
                            msgSecond = getString(R.string.box_error_40325);
                        } else {
                            msgSecond = getString(R.string.box_error_message);
                        }

                        if (result[3].equals("box-40069")) {
                            saveFlag = 1;
                        }
                    } else {
                        // Reached when neither result[1] nor result[3] is present. The first line
                        // stays empty, and the second embeds the receiver_key string.
                        msgSecond = getString(R.string.box_error_message_second, getString(R.string.receiver_key));
                    }
                }
            } else {
                // Reached when the result array is missing or not five long. The primary button's
                // earlier text is replaced here.
                primaryButton.setVisibility(View.VISIBLE);
                primaryButton.setText(R.string.inquire_third_method);
                primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                msgSecond = getString(R.string.please_contact_customer_service);
            }

            // Bold is applied only to the first line and only for status 1055.
            if (payStatus.equals("1055")) {
                firstLineView.getPaint().setFakeBoldText(true);
            }

            firstLineView.setText(msgFirst);
            secondLineView.setText(msgSecond);
            statusImage.setImageResource(R.drawable.retrieve_wrong);
        }
    }

    /**
     * The partner flag selects the route. "WAP" opens the query callback, "APP" branches on the
     * order type, and anything else just finishes. Any exception, including a missing flag, also
     * ends in finish.
     */
    private void notifyPartner() {
        try {
            if (orderParam.getParterFlag().equals("WAP")) {
                TreeMap<String, String> values = new TreeMap<>();
                values.put("orderNo", orderParam.getOrderNo());
                values.put("orderSerial", orderParam.getOrdSerial());
                values.put("payStatus", statusFlag);
                LogStub.logMessage(values.toString());
                openWapCallback(orderParam.getCallBackURL(), values);
            } else if (orderParam.getParterFlag().equals("APP")) {

                // Types 15 and 16 are tested on the order type from orderParam, and 17 on
                // payTypeCode. showResult copied payTypeCode from that same getter.
                String flag = orderParam.getOrderType();
                // Type 15 returns the plain order serial, while type 17 returns the random serial.
                // Both go through returnToPartnerApp with its qr_ extras.
                if (flag.equals("15")) {
                    returnToPartnerApp(orderParam.getOrdSerial(), orderParam.getCallBackURL());
                } else if (payTypeCode.equals("17")) {
                    returnToPartnerApp(orderParam.getOrderSerialRandom(), orderParam.getCallBackURL());
                } else if (flag.equals("16")) {
                    // Type 16 instead sends an ordered list of order number, order serial and
                    // statusFlag under PARTER_PAY_STATUS_PARAM, and the positions are fixed by the
                    // indexed adds.
                    ArrayList<String> paramss = new ArrayList<>();
                    paramss.add(0, orderParam.getOrderNo());
                    paramss.add(1, orderParam.getOrdSerial());
                    paramss.add(2, statusFlag);
                    LogStub.logMessage(paramss.toString());
                    Intent bindIntent = new Intent(orderParam.getCallBackURL());
                    bindIntent.putStringArrayListExtra("PARTER_PAY_STATUS_PARAM", paramss);
                    startActivity(bindIntent);
                    finish();
                }
            } else {
                finish();
            }

        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 100 is returned when nothing is stored for this session key. checkRemainingWarning treats
     * 100 as "not yet set".
     */
    private int loadRetryCount() {
        SharedPreferences pref = AppPreferences.getPreferences(this);
        String key = SessionInfo.getPreferenceKey();
        return pref.getInt(key, 100);
    }

    // Returns true when the remaining-count warning should be shown; keeps the stored count in step.
    private boolean checkRemainingWarning() {
        boolean result = false;
        // Without both indexes, the stored count is reset to the unset value of 100.
        if (AppState.selectedGameIndex == -1 || AppState.selectedGasIndex == -1) {
            saveRetryCount(100);
        } else {
            int level = loadRetryCount();
            int currentGas = AppState.selectedGasIndex;
            // The warning zone starts at 80% of the gas index, rounded. For example, gas 10 gives
            // 8, so a game index of 8 yields targetGas 2. A stored 100 becomes 2, which matches,
            // so 1 is saved and the dialog shows.
            int percent80 = (int) Math.round(currentGas * 0.8);
            if (AppState.selectedGameIndex >= percent80) {
                int targetGas = currentGas - AppState.selectedGameIndex;
                if (level == 100) {
                    level = targetGas;
                }

                // -1 stops all further warnings until the count is reset. It is written after a
                // stored 0 meets a targetGas of 0.
                if (level == -1) {
                    return result;
                }

                // A stored value below targetGas matches neither branch. For example, a stored 1
                // with target 2 writes nothing and shows no dialog.
                if (level == targetGas) {
                    saveRetryCount(level - 1);
                    result = true;
                } else if (level > targetGas) {
                    saveRetryCount(targetGas);
                    result = true;
                }
            } else {
                // Dropping below the threshold resets the count, so the next crossing starts
                // fresh.
                saveRetryCount(100);
            }
        }
        return result;
    }

    final void closeAllScreens() {
        finishAllActivities();
    }

    /**
     * Only types 15/16/17 report back to a partner. Every other type returns to the main tab.
     */
    final void leaveResults() {
        if (payTypeCode.equals("16") || payTypeCode.equals("15") || payTypeCode.equals("17")) {
            notifyPartner();
        } else {
            returnToMainTab();
        }
    }

    final void returnToMainTab() {
        // finish only marks the activity to close, so the startActivity call that follows still
        // runs.
        finish();
        startActivity(new Intent(this, MainTabActivity.class));
    }

    /**
     * Does nothing unless the "update_box_flag" extra is true. Otherwise it reveals the bottom
     * text and binds its click listener.
     */
    public void showUpdateBoxLink() {
        boolean supportGameAssistant = getIntent().getBooleanExtra("update_box_flag", false);
        if (supportGameAssistant) {
            View bottom = findViewById(R.id.results_bottom_text);
            bottom.setVisibility(View.VISIBLE);
            bottom.setOnClickListener(new BaseActivity.UpdatePublicKeyClickListener(this));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of the back key is handled, so holding the key does not
        // repeat. Returning true stops the default back action, and every other key goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // PaymentResultRefreshCallback is the consumer that runs after the warning is
            // confirmed, or at once when no warning is due.
            runAfterConfirm(new PaymentResultRefreshCallback(this));
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_results);
        // Views must be bound before showResult writes to them.
        initViews();
        showResult();
        // Listeners are attached after showResult so each button already has its final text
        // and visibility.
        attachListeners();
        if(orderParam == null) return;
        // This runs last so the refund title overrides whatever title showResult chose.
        if(orderParam.isRepealTrans()) {
            titleView.setText(R.string.refund_note);
        }

    }

}
