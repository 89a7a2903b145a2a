/*
 * Shows the order details for the payer's side of a QR checkout. Before querying, initState reads
 * the "param" extra into payerInfo, which supplies the payee and the reason. The fetched order
 * supplies the serial, trade number, creation time, amount and QR URL. The query is keyed by QR
 * code info or by order serial and is answered through orderHandler into handleOrderType and
 * showOrder, which may save the order locally before rendering. A QR URL triggers a second request
 * whose bitmap arrives through the same handler, and the requesting flag lets onActivityResult
 * either re-query or close the page.
 */
package com.torderel.torderel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torderel.torderel.dao.QrOrderDao;
import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.CommonUtils;

/**
 * QrTransOrderInfoPayerActivity
 * 
 * 扫码收银订单详情页面
 */
public class QrTransOrderInfoPayerActivity extends BaseActivity {

    // 二维码图片
    private ImageView qrImage;
    // 订单流水
    private TextView serialText;
    private TextView tipText;
    // 收款人
    private TextView payeeText;
    // 订单状态图标
    private ImageView statusIcon;
    private TextView statusText;
    // 交易号
    private TextView cardText;
    // 创建时间
    private TextView tradeNoText;
    // 订单金额
    private TextView timeText;
    
    
    /**
     * Taken from the "qr_order_state" extra. showStatus uses one layout when this value is 1 and
     * another for every other value.
     */
    private int orderState;
    
    private TextView reasonText;
    
    private Button confirmButton;
    
    Bitmap qrBitmap;
    Handler orderHandler;
   
    
    private String orderSerial;
    
    private String qrCodeInfo;

    ProgressBar loadingBar;
    private View statusContainer;
    private LinearLayout payerLayout;
    
    private Button payButton;
    private Button saveButton;
    
    /**
     * A value of 1 makes showOrder save the fetched order through QrOrderDao. It drops to 0 for
     * the rest of this instance once a fetched status matches orderStatus.
     */
    private int saveFlag;
    
    /**
     * The caller's known order status, from the "qr_order_status" extra. A match with the server's
     * status suppresses the local save.
     */
    private int orderStatus;
    
    QrOrder orderInfo ;
    
    /**
     * Set when a query is sent and cleared when its answer is handled. onActivityResult branches
     * on it.
     */
    private boolean requesting = false;
    
    /**
     * The order passed in by the caller, read once in initState. The payee and reason are shown
     * from this object rather than from the fetched order.
     */
    QrOrder payerInfo = null;
    
    /**
     * Points at the latest initialised instance. onDestroy clears it only if it still refers to
     * that instance.
     */
    public static Activity activity; 

    /**
     * Built during construction with this activity. The save button gets PayerPayClickListener,
     * while the pay and confirm buttons share PayerSwipeClickListener.
     */
    private View.OnClickListener onQrClickListener = new PayerQrImageClickListener(this);
    private View.OnClickListener onSaveClickListener = new PayerPayClickListener(this);
    private View.OnClickListener onPayClickListener = new PayerSwipeClickListener(this);

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_qr_transorder_info_payer);

        // 初始化控件
        initViews();

        // 读取参数并查询订单
        initState();

        // 设置点击事件
        bindListeners();
    }

    /**
     * 处理查询到的订单
     */
    private void handleOrderType(Message msg) {
    	// Reset before the null check, so a null answer also ends the pending state.
    	requesting = false;
    	orderInfo = (QrOrder)msg.obj;
    	if (orderInfo != null) {
    		// Adds the signed-in merchant's account to the order before it is saved or displayed.
    		orderInfo.setUserAccount(merchant.getUserAccount());
    	}
    	showOrder(orderInfo);
        // 调试
        if (AppState.isDebugMode && AppState.pageIndex == 1) {
            // Runs the version check only in debug mode with pageIndex 1, after orderInfo is
            // available for the order-type test.
            onBindSuccess();
        }
    }

    /**
     * 供 Handler 调用，显示二维码图片
     */
    static void deliverBitmap(QrTransOrderInfoPayerActivity activity, Message msg) {
        activity.handleQrBitmap(msg);
    }
    
    /**
	 * @param orderInfo  显示订单
	 */
	private void showOrder(QrOrder orderInfo) {
		if(orderInfo != null){
			// Example: caller status 0 and fetched status 0 clear saveFlag and forceUpdate. Caller
			// status -111 (the default) and fetched status 4 leave saveFlag as passed.
			if(orderStatus == orderInfo.getOrderStatus()){
				//若订单状态不变，则不插入数据库，刷新标志为false;
				saveFlag = 0;
				AppState.forceUpdate = false;
			}
			if(saveFlag == 1){
	        	try {
	        		// A positive result marks AppState.forceUpdate true. Exceptions are caught, so
	        		// rendering continues either way.
	        		long result = QrOrderDao.getInstance(this).save(orderInfo);
	        		if(result>0){
	        			AppState.forceUpdate = true;
	        		}
	        		
        		} catch (Exception e) {
				}
			}
			// These methods work on the orderInfo field, which matches the parameter here because
			// handleOrderType assigned it first.
			showStatus();
            showOrderDetails();
        } else {
            showMessage(R.string.store_manager_tip11);
            // With no order to show, the page reports it and closes.
            finish();
        }
	}

    final void finishWithBindError() {
        showMessage(R.string.bc_manager_bind_error);
        finish();
    }

	/**
	 * 保存订单到本地
	 */
	final void saveOrder() {
		// Closes the page only when the DAO returns a positive row result. Otherwise it stays open
		// with a failure message.
		long result = QrOrderDao.getInstance(this).save(orderInfo );
		if(result>0){
			showMessage(R.string.bc_manager_success);
			finish();
		}else{
			showMessage(R.string.bc_manager_failure);
		}
	}

	private void handleQrBitmap(Message msg) {
		loadingBar.setVisibility(View.GONE);
		showQrBitmap((Bitmap) msg.obj);
	}

    /**
     * 供 Handler 调用，处理查询到的订单
     */
    static void deliverOrder(QrTransOrderInfoPayerActivity activity, Message msg) {
        activity.handleOrderType(msg);
    }

    final void dismissAndLogin() {
    	dismissProgress();
        goToLogin();
    }

    /**
     * 加载二维码图片
     * 
     * @param qrcodeUrl 二维码地址
     */
    private void loadQrImage(String qrcodeUrl) {
        if (CommonUtils.isValidString(qrcodeUrl)) {
            // Uses orderHandler for the image too, so the bitmap comes back through the same
            // handler as the order.
            ApiClient.sendQueryRequestWithHandler(this, orderHandler, qrcodeUrl);
        }
    }

    final void finishWithConnectHint() {
        showMessage(R.string.open_device);
        finish();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        statusText = (TextView) findViewById(R.id.title);
        payerLayout = (LinearLayout)findViewById(R.id.ll_qr_status_hint);
        statusContainer = (View)findViewById(R.id.ll_qr_status_container);
        qrImage = (ImageView) findViewById(R.id.iv_qr_code);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        statusIcon = (ImageView) findViewById(R.id.iv_bind_status);
        payButton =   (Button)findViewById(R.id.bt_qr_pay);
        saveButton =  (Button)findViewById(R.id.bt_qr_save);
        confirmButton =  (Button)findViewById(R.id.bt_qr_temp);
        tipText = (TextView) findViewById(R.id.tv_qr_hint);
        serialText = (TextView) findViewById(R.id.tv_can_contacts);
        payeeText = (TextView) findViewById(R.id.tv_qr_payee);
        reasonText = (TextView) findViewById(R.id.tv_qr_payee_reason);
        cardText = (TextView) findViewById(R.id.tv_qr_card);
        tradeNoText = (TextView) findViewById(R.id.tv_qr_payee_number);
        timeText = (TextView) findViewById(R.id.tv_qr_payee_time);
    }

    /**
     * 读取页面参数并查询订单
     */
    private void initState() {

        // Must exist before loadOrder, which passes it to both ApiClient query calls.
        orderHandler = new QrTransOrderInfoPayerHandler(this);
        // The intent must carry the "param" extra. showOrderDetails reads payee and reason
        // from it.
        payerInfo = (QrOrder)getIntent().getExtras().get("param");
        loadingBar.setVisibility(View.VISIBLE);
        // Defaults when an extra is absent: state 0 (anything but 1 takes the second branch of
        // showStatus), save flag 0 (no save), status -111.
        orderState = getIntent().getIntExtra("qr_order_state", 0);
        orderSerial = getIntent().getStringExtra("orderSerial");
        qrCodeInfo = getIntent().getStringExtra("qrCodeInfo");
    	saveFlag =   getIntent().getIntExtra("qr_save_flag", 0);
    	orderStatus = getIntent().getIntExtra("qr_order_status", -111);

    	// 查询订单
    	loadOrder();
    	
    	activity = this;
    }

	/**
	 * 按二维码信息或订单流水号查询订单
	 */
	private void loadOrder() {
		// QR code info wins over the serial. Without either, the page shows a message and
		// finishes, and the QR image is left untouched.
		if (CommonUtils.isValidString(qrCodeInfo)) {
			// 按二维码信息查询订单
			progressDialog = showProgress(getString(R.string.query_hint));
            progressDialog.show();
    		requesting = true;
    		ApiClient.getQrOrder(this, orderHandler, merchant.getSesskey(), qrCodeInfo);
		} else if(CommonUtils.isValidString(orderSerial)){
			
        	// 按订单流水号查询订单
            loadBySerial();
		} else {
			showMessage(R.string.qr_order_not_exist);
    		finish();
    		return;
    	}
    	// Disabled until showStatus or showQrBitmap decide the order allows interaction.
    	qrImage.setEnabled(false);
	}

    /**
     * 按订单流水号查询订单详情
     */
    private void loadBySerial() {
    	progressDialog = showProgress(getString(R.string.query_hint));
        // Only the serial-based query lets the user cancel the progress dialog.
        progressDialog.setCancelable(true);
        progressDialog.show();
		requesting = true;
		ApiClient.getQrOrderDetail(this, orderHandler, merchant.getSesskey(), orderSerial);
    }

    /**
     * 根据订单状态，刷新视图
     */
    private void showStatus() {
        statusText.setText(R.string.qr_status_success);
        // With orderState 1, a status other than 0 or 4 hides the status area and reveals the
        // payer block. In the other branch, such a status shows the confirm button, the success
        // icon and an enabled, clickable QR image.
        if (orderState == 1) {
            if (orderInfo.getOrderStatus()==0) {
            	statusContainer.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ps_qr_icon_none);
            } else if (orderInfo.getOrderStatus()==4) {
            	statusContainer.setVisibility(View.VISIBLE);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ps_qr_icon_cash_in);
            } else {
            	statusContainer.setVisibility(View.GONE);
            	statusIcon.setVisibility(View.GONE);
            	payerLayout.setVisibility(View.VISIBLE);
            }
        } else {
        	statusContainer.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);
            if (orderInfo.getOrderStatus()==0) {
                statusIcon.setImageResource(R.drawable.ps_qr_icon_none);
            } else if (orderInfo.getOrderStatus()==4) {
                statusIcon.setImageResource(R.drawable.ps_qr_icon_cash_in);
            } else {
            	confirmButton.setVisibility(View.VISIBLE);
            	confirmButton.setText(R.string.bc_manager_confirm);
                statusIcon.setImageResource(R.drawable.ps_qr_icon_success);
                qrImage.setEnabled(true);
                qrImage.setClickable(true);
            }
        }
    }

    /**
     * 设置点击事件
     */
    private void bindListeners() {
        payButton.setOnClickListener(onPayClickListener);
        // The confirm button uses the same listener as the pay button.
        confirmButton.setOnClickListener(onPayClickListener);
        saveButton.setOnClickListener(onSaveClickListener);
        qrImage.setOnClickListener(onQrClickListener);
    }

    /**
     * 显示订单信息
     */
    private void showOrderDetails() {
        // 流水号
        if (CommonUtils.isValidString(orderInfo.getOrderSerial())) {
            serialText.setText(orderInfo.getOrderSerial());
        }
        //收款人信息
        if (CommonUtils.isValidString(payerInfo.getPayee())) {
        	// The payee is shown through CommonUtils.maskString. When it is not a valid string,
        	// the n/a text is shown instead.
        	payeeText.setText(CommonUtils.maskString(payerInfo.getPayee()));
        } else {
        	payeeText.setText(R.string.na);
        }
        if (CommonUtils.isValidString(payerInfo.getReason())) {
        	reasonText.setText(payerInfo.getReason());
        } else {
        	reasonText.setText(R.string.na);
        }
        // 交易号
        if (CommonUtils.isValidString(orderInfo.getOutTradeNo())) {
        	// cardText receives the fetched order's out trade number.
        	cardText.setText(orderInfo.getOutTradeNo());
        }
        
        if (CommonUtils.isValidString(orderInfo.getCreateTime())) {
            // tradeNoText receives the order's creation time.
            tradeNoText.setText(orderInfo.getCreateTime());
        }
        
        if (CommonUtils.isValidString(""+orderInfo.getOrderMoney())) {
            // timeText receives the order amount, concatenated to a string, formatted by
            // formatAmount and placed in the amount_fmt resource.
            timeText.setText(String.format(this.getString(R.string.amount_fmt),
        CommonUtils.formatAmount("" + orderInfo.getOrderMoney())));
        }

        // With a QR URL the loading bar stays visible until handleQrBitmap hides it on delivery.
        // Without one it is hidden now.
        if (CommonUtils.isValidString(orderInfo.getQrcodeUrl())) {
        	loadingBar.setVisibility(View.VISIBLE);
        	loadQrImage(orderInfo.getQrcodeUrl());
        }else{
        	loadingBar.setVisibility(View.GONE);
        }

    }
    
    /**
     * 显示二维码图片
     * 
     * @param bitmap
     */
    protected void showQrBitmap(Bitmap bitmap) {
        // A null bitmap leaves the image unchanged; handleQrBitmap has already hidden the loading
        // bar.
        if (bitmap != null) {
            qrBitmap = bitmap;
            qrImage.setImageBitmap(bitmap);
            // Pay status 1 or 2 enables the image and shows the pay tip. Other pay statuses keep
            // the state showStatus set.
            if (orderInfo.getPayStatus()==1||
            		orderInfo.getPayStatus()==2) {
            	qrImage.setEnabled(true);
            	tipText.setVisibility(View.VISIBLE);
            	tipText.setText(R.string.pay_tip);
            }
        }
    }

    /**
     * 终端版本低于指定值时弹出提示对话框
     */
    @Override
    public void onBindSuccess() {
        super.onBindSuccess();

        String versionString = DriverSession.getVersionNumber();
        // Parses the last nine characters of the driver version as a long and compares the result
        // with 120118000.
        Long versionNumber = Long.valueOf(Long.parseLong(versionString
                .substring(versionString.length() - 9, versionString.length())));
        // All four conditions must hold: the version is below the threshold, an order is loaded,
        // its type is 2 or 3, and AppState.isBusy is set.
        if ( versionNumber < 120118000L
                && orderInfo!=null&&	
                (orderInfo.getOrderType()==2||orderInfo.getOrderType()==3)
                && AppState.isBusy) {
            MessageDialog messageDialog = new MessageDialog(this,
                    R.style.MessageDialog);
            // 设置对话框
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setTitle(R.string.dialog_title);
            messageDialog.setMessageRes(R.string.install_tordeRelService_dialog_msg);
            // 设置按钮
            messageDialog
                    .setExtraButtonListener(new PayerCloseClickListener(this));
            messageDialog.setOnCancelListener(new PayerCancelListener(this));
            messageDialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // networkReady is held false only for the duration of the base class handling.
        AppState.networkReady = false;
        super.onActivityResult(requestCode, resultCode, data);
        AppState.networkReady = true;
        switch (resultCode) {
            // Result 77001 re-runs the query if one was in flight. The re-run sets requesting again
            // until its order arrives.
            case 77001:
            	if(requesting){
            		requesting = false;
            		loadOrder();
            	}
                break;
            default:
            	// Any result other than 77001 closes the page, but only while a query is still
            	// outstanding.
            	if (requesting) {
	                finish();
            	}
                break;
        }
    }
}
