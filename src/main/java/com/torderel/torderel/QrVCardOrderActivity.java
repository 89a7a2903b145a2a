/*
 * Shows the page for a scanned personal payment code. onCreate sets the layout, runs the version
 * check early in debug mode, then calls initViews. initViews sets the title, wires the pay button
 * and a clickable span in the protocol text, creates a progress dialog and asks the server for the
 * code's details using the intent's "qrCodeInfo" extra. onResume makes the pay button clickable
 * again whenever the page returns to the foreground.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.model.Payee;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;

/**
 * QrVCardOrderActivity
 * 
 * 扫描个人收款码页面
 */
public class QrVCardOrderActivity extends BaseActivity {
    Payee vCardInfo;
    AQuery aQuery;
    Handler vCardHandler;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_qr_vcard_order);
        // 调试
        if (AppState.isDebugMode && AppState.pageIndex == 1) {
            // This runs before initViews, so aQuery and vCardHandler are still unset; the dialog
            // path uses neither.
            onBindSuccess();
        }
        // 初始化页面
        initViews();
    }

    /**
     * 初始化视图并查询收款码信息
     */
    private void initViews() {
        vCardHandler = new QrVCardHandler(this);
        aQuery = new AQuery(this);

        aQuery.find(R.id.title).text(R.string.qr_vcard_title);
        aQuery.find(R.id.bt_qr_vcard_pay).clicked(onClickListener);

        // 同意协议
        TextView tvProtocol = (TextView) findViewById(R.id.tv_qr_vcard_protocol);
        // Characters 7 to 11 of the protocol string become a clickable span handled by
        // QrVCardProtocolCallback.
        CommonUtils.setClickableSpan(this, R.string.qr_vcard_protocol,
                tvProtocol, 7, 11, new QrVCardProtocolCallback(this));

        progressDialog = showProgress(getString(R.string.query_hint));
        queryVCardInfo(getIntent().getStringExtra("qrCodeInfo"));
    }

    /**
     * 查询收款码信息
     * 
     * @param qrCodeInfo 二维码信息
     */
    private void queryVCardInfo(String qrCodeInfo) {
        // The reply goes to a new QrVCardInfoResponseHandler, not to vCardHandler.
        ApiClient.getQrpInfo(this, new QrVCardInfoResponseHandler(this),
                qrCodeInfo);
    }

    @Override
    public void onBindSuccess() {
        super.onBindSuccess();

        String versionString = DriverSession.getVersionNumber();
        Long versionNumber = Long.valueOf(Long.parseLong(versionString
                .substring(versionString.length() - 9, versionString.length())));
        // With no order on this page, only the version and AppState.isBusy decide whether the
        // dialog appears.
        if (versionNumber < 120118000L && AppState.isBusy) {
            MessageDialog messageDialog = new MessageDialog(this,
                    R.style.MessageDialog);
            // 设置对话框
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setTitle(R.string.dialog_title);
            messageDialog.setMessageRes(R.string.install_tordeRelService_dialog_msg);
            // 设置按钮
            messageDialog
                    .setExtraButtonListener(new QrVCardCloseClickListener(this));
            messageDialog.setOnCancelListener(new QrVCardCancelListener(this));
            messageDialog.show();
        }
    }

    /**
     * Initialised at construction, before onCreate, so it is ready when initViews attaches it to
     * the pay button.
     */
    private View.OnClickListener onClickListener = new QrVCardPayClickListener(this);

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        aQuery.find(R.id.bt_qr_vcard_pay).clickable(true);
    }

}
