/*
 * Shows the details of one order. initState reads the serial, order type and payment id from the
 * Intent, and loadOrder opens a progress dialog and queries the order through ApiClient with a
 * GoodsOrderQueryResponseHandler. The result reaches showOrderDetail through onOrderReceived, and
 * showOrderDetail rebuilds rows in up to three containers: overall info, card info and delivery
 * info. Returning from request 77001 with RESULT_OK loads the order again.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.torderel.torderel.model.OrderInfo;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;

public class GoodsOrderInfoActivity extends BaseActivity {

    private AQuery queryHelper;

    private String orderSerial, orderType, paymentId;

    Handler payHandler;

    private void initViews() {

        queryHelper = new AQuery(this);
        queryHelper.id(R.id.header_title_text_view).text(R.string.title_order_details);
    }

    // Entry point for the helper classes of this screen.
    static void onOrderReceived(GoodsOrderInfoActivity activity, OrderInfo transactionDetail) {
        activity.showOrderDetail(transactionDetail);
    }

    /**
     * A null detail leaves the screen unchanged. Each container is cleared before rows are added,
     * so a reload does not duplicate rows.
     */
    private void showOrderDetail(OrderInfo transactionDetail) {
        if (transactionDetail != null) {
            LinearLayout overallInfo = (LinearLayout) findViewById(R.id.overall_info);
            overallInfo.removeAllViews();
            overallInfo.addView(new RecordInfoRow(this, getString(R.string.trans_info_time),
                    CommonUtils.formatDateTime(transactionDetail.getOrdTime())));
            overallInfo.addView(createDivider());
            overallInfo.addView(new RecordInfoRow(this, getString(R.string.trans_info_serial),
                    transactionDetail.getOrderSerial()));
            overallInfo.addView(createDivider());

            // The payment row appears only for ids above 0. Id 2 shows card_password, id 4 shows
            // card_signature, and any other positive id keeps the trans_info_saoma text. Ids 2 and
            // 4 also log an event.
            if (transactionDetail.getPaymerId() > 0) {
                String insuranceInformation = getString(R.string.trans_info_saoma);
                if (transactionDetail.getPaymerId() == 2) {
                    insuranceInformation = getString(R.string.card_password);
                    com.umeng.a.a_2.a(this, "boxbuy", String.format(getString(R.string.stat_boxbuy_insurance), insuranceInformation));
                } else if (transactionDetail.getPaymerId() == 4) {
                    insuranceInformation = getString(R.string.card_signature);
                    com.umeng.a.a_2.a(this, "boxbuy", String.format(getString(R.string.stat_boxbuy_insurance), insuranceInformation));
                }

                overallInfo.addView(new RecordInfoRow(this, getString(R.string.trans_info_card),
                        insuranceInformation));
                overallInfo.addView(createDivider());
            }

            // Only statuses "0", "1", "2" and "5" get a status row. Any other value adds none.
            if (transactionDetail.getOrderStatus().equals("0")) {
                overallInfo.addView(new RecordInfoRow(this, getString(R.string.trans_info_status),
                        getString(R.string.refunded)));
            } else if (transactionDetail.getOrderStatus().equals("1")) {
                overallInfo.addView(new RecordInfoRow(this, getString(R.string.trans_info_status),
                        getString(R.string.payment)));
            } else if (transactionDetail.getOrderStatus().equals("2")) {
                overallInfo.addView(new RecordInfoRow(this, getString(R.string.trans_info_status),
                        getString(R.string.failure)));
            } else if(transactionDetail.getOrderStatus().equals("5")){
                overallInfo.addView(new RecordInfoRow(this, getString(R.string.trans_info_status),
                        getString(R.string.is_in_the_pre_arbitration)));
            }

            // A failed order ("2") gets a code row, with the placeholder text when there is no
            // error code. A divider goes first because the status row is not followed by one.
            if (transactionDetail.getOrderStatus().equals("2")) {

                if (CommonUtils.isValidString(transactionDetail.getErrorCode())) {
                    overallInfo.addView(createDivider());
                    overallInfo
                            .addView(new RecordInfoRow(this, getString(R.string.trans_info_code),
                                    transactionDetail.getErrorCode()));
                } else {
                    overallInfo.addView(createDivider());
                    overallInfo
                            .addView(new RecordInfoRow(this, getString(R.string.trans_info_code),
                                    getString(R.string.trans_info_code_wu)));
                }
            }

            // orderType comes from the "ordType" extra and must be non-null here. Only type "31"
            // gets the card and delivery sections.
            if (orderType.equals("31")) {

                LinearLayout gasInfoContainer = (LinearLayout) findViewById(R.id.card_info);
                gasInfoContainer.removeAllViews();
                // The section header is shown only when the pay amount, express name or express
                // number is present. The goods name, phone or card number alone leave it hidden.
                boolean cardInfoFilled = false;

                if (CommonUtils.isValidString(transactionDetail.getGoodsName())) {
                    gasInfoContainer.addView(new RecordInfoRow(this, getString(R.string.goods_order_name),
                            transactionDetail.getGoodsName()));
                    gasInfoContainer.addView(createDivider());
                }

                if (CommonUtils.isValidString(transactionDetail.getPayMoney())) {
                    gasInfoContainer.addView(new RecordInfoRow(this, getString(R.string.goods_order_amount),
                            String.format(getString(R.string.formatted_amount), CommonUtils
                                    .formatAmount(transactionDetail.getPayMoney()))));
                    gasInfoContainer.addView(createDivider());
                    cardInfoFilled = true;
                }

                if (CommonUtils.isValidString(transactionDetail.getExpressName())) {
                    gasInfoContainer.addView(new RecordInfoRow(this, getString(R.string.express_name), transactionDetail.getExpressName()));
                    gasInfoContainer.addView(createDivider());
                    cardInfoFilled = true;
                }

                if (CommonUtils.isValidString(transactionDetail.getReceivePhone())) {
                    gasInfoContainer.addView(new RecordInfoRow(this, getString(R.string.receive_phone),
                            CommonUtils.formatPhoneNumber(transactionDetail.getReceivePhone())));
                    gasInfoContainer.addView(createDivider());
                }

                // No divider follows the express number, because the card number row adds its own
                // divider before itself.
                if (CommonUtils.isValidString(transactionDetail.getExpressNo())) {
                    gasInfoContainer.addView(new RecordInfoRow(this, getString(R.string.express_number),
                            transactionDetail.getExpressNo()));
                    cardInfoFilled = true;
                }

                String cardNumber = transactionDetail.getPayCardNum();
                if (CommonUtils.isValidString(cardNumber)) {
                    gasInfoContainer.addView(createDivider());
                    // Numbers that already contain '*' are treated as masked and shown unchanged.
                    if (!cardNumber.contains("*")) {
                        cardNumber = CommonUtils.maskCardNumber(cardNumber);
                    }
                    gasInfoContainer.addView(new RecordInfoRow(this, getString(R.string.trans_info_card_no),
                            cardNumber));
                }

                if (cardInfoFilled) {
                    queryHelper.id(R.id.gas_info_header).visible();
                }

                LinearLayout deliverySection = (LinearLayout) findViewById(R.id.other_info);
                deliverySection.removeAllViews();
                // The header is shown when either the receiver name or the address is present.
                boolean optionFilled = false;
                if (CommonUtils.isValidString(transactionDetail.getReceiveName())) {
                    deliverySection.addView(new RecordInfoRow(this, getString(R.string.receiver),
                            transactionDetail.getReceiveName()));
                    deliverySection.addView(createDivider());
                    optionFilled = true;
                }
                if (CommonUtils.isValidString(transactionDetail.getReceiveAddress())) {
                    deliverySection.addView(new RecordInfoRow(this, getString(R.string.receiver_address),
                            transactionDetail.getReceiveAddress()));
                    optionFilled = true;
                }
                if (optionFilled) {
                    queryHelper.id(R.id.other_info_header).visible();
                }
            }
        }
    }

    /**
     * When merchant is null no request is sent, and the progress dialog opened by loadOrder is not
     * closed here.
     */
    private void queryOrder(String paymentKey, String orderId) {
        if (merchant != null)
            ApiClient.purchaseBoxOrderQuery(
                    this, new GoodsOrderQueryResponseHandler(this, paymentKey),
                    merchant.getSesskey(), paymentKey, orderId);
    }

    private void initState() {

        payHandler = new GoodsOrderInfoMessageHandler(this);

        Intent intent = getIntent();
        orderSerial = intent.getStringExtra("translist_ORDSERIAL");
        orderType = intent.getStringExtra("ordType");
        // A missing "paymerId" extra defaults to 4, and the id is sent as the string "4".
        paymentId = "" + intent.getIntExtra("paymerId", 4);
        // An invalid serial shows a message and closes the screen without querying.
        if (CommonUtils.isValidString(orderSerial)) {
            loadOrder();
        } else {
            showMessage(R.string.forg_check_serial);
            finish();
        }
    }

    private void loadOrder() {

        progressDialog = DialogHelper.showProgressDialog(this, getString(R.string.lb_progress_prompt));
        progressDialog.show();

        queryOrder(paymentId, orderSerial);
    }

    /**
     * A new View is built on every call, because a view can have only one parent and each row
     * needs its own divider.
     */
    private View createDivider() {

        View divider = new View(this);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        divider.setBackgroundResource(R.drawable.divide_line_gray_bg);
        return divider;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 77001 with RESULT_OK reloads the order. Other results leave the shown rows
        // as they are.
        if (requestCode == 77001) {
            if (resultCode == RESULT_OK) {
                loadOrder();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_order_info);

        initViews();
        initState();
    }
}
