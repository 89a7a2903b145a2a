/*
 * Payment entry screen. While a stored boolean read flag is false it shows an explanation web
 * dialog, and it passes the entered name and amount on to ZhiFuBaoConfirmActivity. onCreate runs
 * bindViews, initScreen and bindListeners in that order. Listener classes built with this activity
 * reach the private goToConfirm and fetchFee through the static openConfirm and requestFee.
 * loadReadFlag and saveReadFlag use the same preference key.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.PagedQuery;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

public class ZhiFuBaoActivity extends BaseActivity {
    CheckBox readCheckBox;
    Handler messageHandler;
    LoadingWebDialog infoDialog;
    /**
     * Page loaded into the explanation dialog.
     */
    private String explainUrl = "http://www.payment-app.example/mobile/zfb_explain.html";
    private TextView tipView;
    private View.OnClickListener agreeClickListener = new ZhiFuBaoConfirmDialogListener(
            this);
    private View.OnClickListener disagreeClickListener = new ZhiFuBaoDialogCloseListener(
            this);
    /**
     * Set inside loadReadFlag and saveReadFlag just before each use, so it only holds a value
     * after one of them has run.
     */
    private String prefKey;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new ZhiFuBaoCheckedListener(
            this);
    private View.OnClickListener payClickListener = new ZhiFuBaoPayListener(
            this);

    private void bindViews() {
        this.tipView = (TextView) this.findViewById(R.id.tipText);
        this.readCheckBox = (CheckBox) this
                .findViewById(R.id.checkBox);
    }

    /**
     * Static bridge that lets listener classes reach the private goToConfirm.
     */
    static void openConfirm(ZhiFuBaoActivity activity, PagedQuery query) {
        activity.goToConfirm(query);
    }

    static void requestFee(ZhiFuBaoActivity activity, String payMoney) {
        activity.fetchFee(payMoney);
    }

    /**
     * Uses PagedQuery as a carrier. sortOrder receives the userName text, and keyword receives the
     * orderMoney text converted by yuanToFen. pageIndex and pageSize keep whatever the caller set,
     * and the confirm screen shows them as the pay amount and the service charge. Needs
     * queryClient, so it works only after initScreen.
     */
    private void goToConfirm(PagedQuery query) {
        query.setSortOrder(this.queryClient.id(R.id.userName).getText()
                .toString());
        query.setKeyword(CommonUtils.yuanToFen(this.queryClient
                .id(R.id.orderMoney).getText().toString().trim()));
        Intent intent = new Intent(this, ZhiFuBaoConfirmActivity.class);
        intent.putExtra("zhifubao", query);
        this.startActivity(intent);
    }

    /**
     * Created in initScreen. goToConfirm and the views it reads depend on it.
     */
    AQuery queryClient;

    /**
     * Must run after bindViews, since it uses readCheckBox and tipView.
     */
    private void initScreen() {
        this.messageHandler = new ZhiFuBaoHandler(this);
        this.queryClient = new AQuery(this);
        this.queryClient.id(R.id.textTipTopic).text(
                this.lookupString(1001053));
        this.queryClient.id(R.id.payNowButton).clicked(this.payClickListener);
        // The checked-change listener is attached only later in bindListeners, so these changes do
        // not fire it. The box ends up holding the stored flag.
        readCheckBox.setChecked(false);
        readCheckBox.setVisibility(View.VISIBLE);
        boolean readed = this.loadReadFlag();
        readCheckBox.setChecked(readed);
        CommonUtils.setClickableSpan(this, R.string.zhiFuBaoText15,
                tipView, 3, 12, new ZhiFuBaoProtocolListener(this));
        this.showExplainDialog();
        AppState.activityStack.add(this);
    }

    private void bindListeners() {
        this.readCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
    }

    /**
     * Requests the fee for payMoney with the session key, and the reply goes to
     * ZhiFuBaoFeeResponseHandler. Nothing is sent while merchant is null.
     */
    private void fetchFee(String payMoney) {
        if (this.merchant != null) {
            ApiClient.getAliPayFee(this, new ZhiFuBaoFeeResponseHandler(
                    this), this.merchant.getSesskey(), payMoney);
        }
    }

    /**
     * Built and shown only while the stored flag is false. It can be cancelled with back, and its
     * agree and disagree buttons map to agreeClickListener and disagreeClickListener.
     */
    private void showExplainDialog() {
        if (!this.loadReadFlag()) {
            this.infoDialog = new LoadingWebDialog(this,
                    R.style.DefaultDialogTheme);
            this.infoDialog.setTitleText(R.string.zhiFuBaoText68);
            this.infoDialog.setCancelable(true);
            this.infoDialog.loadUrl(explainUrl);
            this.infoDialog.setCallback(new ZhiFuBaoCallback(this));
            this.infoDialog
                    .setOnKeyListener(new ZhiFuBaoKeyListener(
                            this));
            this.infoDialog.setConfirmListener(this.agreeClickListener);
            this.infoDialog.setCancelListener(this.disagreeClickListener);
            this.infoDialog.show();
        }
    }

    /**
     * Returns false when the key has never been written, so the explanation dialog appears on a
     * first visit.
     */
    private boolean loadReadFlag() {
        boolean readed = false;
        prefKey = "ZhifubaoInfoReaded";
        readed = AppPreferences.getPreferences(this).getBoolean(this.prefKey,
                false);
        return readed;
    }

    /**
     * Writes the checkbox state under the same key that loadReadFlag reads, so it persists
     * across launches.
     */
    final void saveReadFlag() {
        this.prefKey = "ZhifubaoInfoReaded";
        boolean readed = readCheckBox.isChecked();
        AppPreferences.getPreferences(this).edit()
                .putBoolean(this.prefKey, readed).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_zhifubao_main);
        com.umeng.a.a_2
                .a(this, "alipay", this.getString(R.string.zhiFuBaoText8));
        this.bindViews();
        this.initScreen();
        this.bindListeners();
    }
}
