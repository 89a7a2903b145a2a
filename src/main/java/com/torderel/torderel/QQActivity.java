/*
 * Lets the user pick a product and one of its items from a server list, enter a number of 5 to 11
 * digits, and continue to QQConfirmActivity once the agreement box is checked. initState disables
 * the inputs, shows the agreement dialog when it has not been marked read, and requests products;
 * handleProductList stores the list and channel flag, then fills both spinners and enables the
 * inputs. The item spinner follows the chosen product through applyProduct. The agreement state
 * lives in shared preferences under a fixed key and is written from the checkbox.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.Product;
import com.torderel.torderel.model.ProductItem;
import com.torderel.torderel.ui.MySpinner;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

import java.util.ArrayList;

public class QQActivity extends BaseActivity {

	private TextView titleView;
	MySpinner productSpinner,itemSpinner;
	private ViewStub loadingStub,detailStub;
	private ClearTextEditView phoneEdit;
	private Button submitButton;
	ArrayList<Product> products;
	private ArrayAdapter<Product> productAdapter;
	private ArrayAdapter<ProductItem> itemAdapter;
	/**
	 * Both start at 0; applyProduct replaces itemIndex with the product's default index.
	 */
	int productIndex=0,itemIndex=0;
	Handler handler;
	
	CheckBox agreeCheck;
	private String prefKey;
	private TextView agreementText;
	LoadingWebDialog  agreementDialog;
	/**
	 * Defaults to 1 until handleProductList copies msg.arg1; submitRecharge puts it in the model.
	 */
	private int channelFlag=1;
	
	private String agreementUrl="http://www.vendor.example/mobile/tencentrecharge.html";
	
	private View.OnClickListener confirmListener=new QQConfirmClickListener(this);
	
	private View.OnClickListener cancelListener= new QQCancelClickListener(this);
	
	private CompoundButton.OnCheckedChangeListener checkedListener= new QQCheckedChangeListener(this);
	
	private View.OnClickListener submitListener= new QQClickListener(this);
	
	private AdapterView.OnItemSelectedListener productSelectedListener=new QQItemSelectedListener(this);
	
	private AdapterView.OnItemSelectedListener itemSelectedListener=new QQSpinnerSelectListener(this);
	
	final void dismissAndLogin() {
			dismissProgress();
			goToLogin();
	}
	
	/**
	 * start and end are character offsets into the string resource, covering [start, end);
	 * initState passes 8 and 18, a ten-character link. Offsets beyond the text length make setSpan
	 * throw. LinkMovementMethod is what lets the span receive taps.
	 */
	private void setAgreementLink(int textRes,TextView protocol,int start,int end) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(getString(textRes));
		ProtocolClickableSpan ck = new ProtocolClickableSpan(this);
		ssb.setSpan(ck, start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocol.setText(ssb);
		protocol.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Expects exactly four strings: index 3 is shown first, then index 1, and anything else gives
	 * the generic failure message; submit is re-enabled in every case.
	 */
	void handleSubmitResult(Message msg) {
		dismissProgress();
		submitButton.setEnabled(true);
		String[] store=(String[]) msg.obj;
		if(store!=null&&store.length==4){
			if(CommonUtils.isValidString(store[3])){
				showToast(store[3]);
			}else if(CommonUtils.isValidString(store[1])){
				showToast(store[1]);
			}else{
				showMessage(R.string.failed_to_load);
			}
		}else{
			showMessage(R.string.failed_to_load);
		}
	}

	/**
	 * With no items a message is shown and the item spinner keeps its previous adapter.
	 */
	void applyProduct(Product product) {
		detailStub.setVisibility(View.GONE);
		itemIndex=product.getDefaultIndex();
		ArrayList<ProductItem> items = product.getItems();
		if(items!=null&&items.size()>0){
			itemAdapter = new ArrayAdapter<ProductItem>(this,
					R.layout.simple_spinner_item,items);
			itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			itemSpinner.setTitle(R.string.recharge_qq_item_title);
			itemSpinner.setAdapter(itemAdapter);
			detailStub.setVisibility(View.GONE);
			itemSpinner.setSelection(itemIndex);
		}else{
			showMessage(R.string.none_item);
		}
	}

	/**
	 * A null or empty list does nothing, so inputs stay disabled and the loading stub stays
	 * visible. Otherwise the product at productIndex is selected and its items are loaded before
	 * inputs are enabled.
	 */
	private void showProducts() {
		if(products!=null&&products.size()>0){
			productAdapter = new ArrayAdapter<Product>(this,
					R.layout.simple_spinner_item,products);
			productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			productSpinner.setAdapter(productAdapter);
			productSpinner.setTitle(R.string.recharge_qq_title);
			loadingStub.setVisibility(View.GONE);
			productSpinner.setSelection(productIndex);
			detailStub.setVisibility(View.VISIBLE);
			applyProduct(products.get(productIndex));
			enableInputs();
		}
	}

	/**
	 * msg.arg1 carries the channel flag that goes with this product list.
	 */
	void handleProductList(Message msg) {
		products=(ArrayList<Product>) msg.obj;
		channelFlag=msg.arg1;
		showProducts();
	}
	 
	private void initViews() {
		titleView=(TextView) findViewById(R.id.menu_title);
		productSpinner=(MySpinner) findViewById(R.id.product);
		itemSpinner=(MySpinner) findViewById(R.id.product_item);
		phoneEdit=(ClearTextEditView) findViewById(R.id.qq_number_text);
		submitButton=(Button) findViewById(R.id.qq_submit);
		loadingStub=(ViewStub) findViewById(R.id.loading_stub);
		detailStub=(ViewStub) findViewById(R.id.detail_stub);
		agreementText=(TextView) findViewById(R.id.qq_agreement);
		agreeCheck=(CheckBox) findViewById(R.id.agreement);
	}

	private void initState() {
		// The handler exists before loadProducts so the reply can be delivered.
		handler=new QQHandler(this);
		agreeCheck.setChecked(false);
		titleView.setText(lookupString(1001010));
		disableInputs();
		loadingStub.setVisibility(View.VISIBLE);
		detailStub.setVisibility(View.VISIBLE);
		agreeCheck.setVisibility(View.VISIBLE);
		// The checkbox mirrors the stored flag; the dialog below opens only when that flag is
		// false.
		agreeCheck.setChecked(isAgreementRead());
		setAgreementLink(R.string.qq_agreement,agreementText,8,18);
		if(!isAgreementRead()){
			agreementDialog=new LoadingWebDialog(this, R.style.DialogTheme);
			agreementDialog.setTitleText(R.string.qq_title);
			agreementDialog.setCancelable(true);
			agreementDialog.loadUrl(agreementUrl);	
			agreementDialog.setCallback(new QQResultCallback(this));
			agreementDialog.setOnKeyListener(new QQDialogKeyListener(this));
			agreementDialog.setConfirmListener(confirmListener);
			agreementDialog.setCancelListener(cancelListener);
			agreementDialog.show();
		}
		loadProducts();
		AppState.activityStack.add(this);
	}

	private void loadProducts() {
		ApiClient.getQQProducts(this, new QQProductListResponse(this));
	}
	
	/**
	 * Also sets prefKey; the stored value defaults to false when never written.
	 */
	private boolean isAgreementRead() {
		prefKey="qqRechargeInfoReaded";
		SharedPreferences pref = AppPreferences.getPreferences(this);
		return pref.getBoolean(prefKey, false);
	}
	
	/**
	 * Stores the checkbox state as it is now, so an unchecked box writes false; commit writes
	 * synchronously.
	 */
	final void saveAgreementRead() {
		prefKey="qqRechargeInfoReaded";
		AppPreferences.getPreferences(this).edit()
		.putBoolean(prefKey, agreeCheck.isChecked()).commit();
	}
	
	private void disableInputs() {
		productSpinner.setEnabled(false);
		itemSpinner.setEnabled(false);
		phoneEdit.setEnabled(false);
		submitButton.setEnabled(false);
	}
	
	private void enableInputs() {
		productSpinner.setEnabled(true);
		itemSpinner.setEnabled(true);
		phoneEdit.setEnabled(true);
		submitButton.setEnabled(true);
	}

	private void bindListeners() {
		agreeCheck.setOnCheckedChangeListener(checkedListener );
		submitButton.setOnClickListener(submitListener);
		productSpinner.setOnItemSelectedListener(productSelectedListener);
		itemSpinner.setOnItemSelectedListener(itemSelectedListener);
	}
	
	/**
	 * Checks run in order: product name, item name, a non-empty number, then the pattern of 5 to
	 * 11 digits (e.g. "12345" passes, "1234" fails), and last the agreement box. The sort flag and
	 * count pass through strings before parseInt. The confirm screen opens only when
	 * ensureLoggedIn returns true.
	 */
	final void submitRecharge() {
		com.umeng.a.a_2.a(QQActivity.this,
				"qq_recharge",
				this.getString(R.string.title_qq));
		String productName=((Product)productSpinner.getSelectedItem()).getProductName();
		String productNo=((Product)productSpinner.getSelectedItem()).getProductNo();
		String productItemName=((ProductItem)itemSpinner.getSelectedItem()).getProductItem();
		String productItemNo=((ProductItem)itemSpinner.getSelectedItem()).getProductItemNo();
		String productNum=""+((ProductItem)itemSpinner.getSelectedItem()).getNum();
		String flag=""+((ProductItem)itemSpinner.getSelectedItem()).getSortFlg()+"";
		
		// Spaces are removed first, so a spaced number still passes the digit pattern.
		String qqNumber=CommonUtils.removeSpaces(phoneEdit.getText().toString());
		if(!CommonUtils.isValidString(productName)) {
			showMessage(R.string.none_item);
		}else if(!CommonUtils.isValidString(productItemName)) {
			showMessage(R.string.none_item);
		}else if(!CommonUtils.isValidString(qqNumber)) {
			showMessage(R.string.enter_qq_num);
		}else if(!qqNumber.matches("\\d{5,11}")) {
			showMessage(R.string.qq_num_error);
		}else if(agreeCheck.isChecked()) {
			final PaymentConfirmModel payInfo = new PaymentConfirmModel();
			payInfo.setProductName(productName);
			payInfo.setProductNo(productNo);
			payInfo.setProductItem(productItemName);
			payInfo.setProductItemNo(productItemNo);
			payInfo.setQqNo(qqNumber);
			payInfo.setChannelFlg(channelFlag);
			payInfo.setSortFlg(Integer.parseInt(flag));
			payInfo.setProductNum(Integer.parseInt(productNum));
			if(ensureLoggedIn()){
				Intent intent = new Intent(QQActivity.this, QQConfirmActivity.class);
				Bundle bundle =new Bundle();
				bundle.putSerializable("param", payInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}else{
			showMessage(R.string.read_agreement);
		}
	}
	
	final void finishWithFailure() {
		dismissProgress();
		showMessage(R.string.data_load_fail);
		finish();
	}
	
	/**
	 * Shows the no-item message and closes without dismissing a progress dialog, unlike
	 * finishWithFailure.
	 */
	final void finishWithError() {
		showMessage(R.string.none_item);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qq_recharge);
		// Views must be found before initState and bindListeners use them.
		initViews();
		initState();
		bindListeners();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	
}
