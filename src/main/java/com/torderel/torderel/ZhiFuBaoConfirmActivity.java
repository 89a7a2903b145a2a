/*
 * Shows the order carried in the "zhifubao" extra and, on submit, rebuilds it as a
 * PaymentConfirmModel for SwipeCardActivity. PagedQuery fields are read by role: keyword is the
 * total, sortOrder the user name shown as a phone number, pageIndex the pay amount and pageSize
 * the service charge. The submit button is disabled when payment starts and re-enabled whenever
 * the screen resumes.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.torderel.torderel.model.PagedQuery;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.CommonUtils;

public class ZhiFuBaoConfirmActivity extends BaseActivity {
    private View.OnClickListener submitClickListener = new ZhiFuBaoConfirmClickListener(
            this);
    private AQuery queryClient;
    private PagedQuery order;

    private void showOrder() {
        this.queryClient = new AQuery(this);
        this.order = (PagedQuery) this.getIntent().getSerializableExtra(
                "zhifubao");
        this.queryClient.id(R.id.textTipTopic).text(R.string.withdraw2Text20);
        this.queryClient.id(R.id.totalMoney).text(
                CommonUtils.formatAmount(this.order.getKeyword()) + " 元");
        this.queryClient.id(R.id.userName).text(
                CommonUtils.formatPhoneNumber(this.order.getSortOrder()));
        this.queryClient.id(R.id.payMoney).text(
                CommonUtils.formatAmount("" + this.order.getPageIndex()) + " 元");
        this.queryClient.id(R.id.serviceCharge).text(
                CommonUtils.formatAmount("" + this.order.getPageSize()) + " 元");
        this.queryClient.id(R.id.submitButton).clicked(
                this.submitClickListener);
        AppState.activityStack.add(this);
    }

    /**
     * Copies the user name, the keyword amount as payMoney and pageSize as proMoney. It then adds
     * the session key, user id and terminal id, with order type 27 and trade type 18. merchant is
     * dereferenced without a check, so it must be non-null. Disabling the button keeps a second
     * tap from starting another swipe screen.
     */
    final void startPayment() {
        com.umeng.a.a_2.a(this, "alipay",
                this.getString(R.string.zhiFuBaoText18));
        PaymentConfirmModel paymentParam = new PaymentConfirmModel();
        paymentParam.setUserName(this.order.getSortOrder());
        paymentParam.setPayMoney(this.order.getKeyword());
        paymentParam.setProMoney("" + this.order.getPageSize());
        paymentParam.setSesskey(this.merchant.getSesskey());
        paymentParam.setUserId(this.merchant.getUserId());
        paymentParam
                .setBoxId(DriverSession.getTerminalId());
        paymentParam.setOrderType("27");
        paymentParam.setTradeType("18");
        this.queryClient.id(R.id.submitButton).enabled(false);
        Intent intent = new Intent(this, SwipeCardActivity.class);
        intent.putExtra("param", paymentParam);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_zhifubao_confirm);
        this.showOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so queryClient has already been created by showOrder
        // here.
        this.queryClient.id(R.id.submitButton).enabled(true);
    }
}
