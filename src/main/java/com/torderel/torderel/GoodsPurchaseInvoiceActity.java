/*
 * Edits the invoice for an order. fillInvoice sets the title and submit text and prefills the
 * fields from the content JSON extra. bindListeners then attaches the invoice type slider callback
 * and the submit click listener.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torderel.torderel.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPurchaseInvoiceActity extends BaseActivity {

	private TextView titleView;
	private Slider invoiceTypeSlider;
	AQuery query;
	LinearLayout invoiceContentLayout;
	ScrollView scrollView;

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tvTitle);
		invoiceTypeSlider = (Slider) findViewById(R.id.invoiceTypeSlider);
		invoiceContentLayout = (LinearLayout) findViewById(R.id.layoutInvoiceContent);
		scrollView = (ScrollView) findViewById(R.id.svInvoiceContent);
	}

	private View.OnClickListener confirmClickListener = new InvoiceSaveListener(this);

	private void fillInvoice() {
		// query is created here, and bindListeners uses it, so fillInvoice must run before
		// bindListeners.
		query = new AQuery(this);
		titleView.setText(R.string.invoice_title);
		query.id(R.id.tvSubmit).visible();
		query.id(R.id.tvSubmit).text(R.string.order_immediate_send);
		String content = getIntent().getStringExtra("content");
		try {
			if (CommonUtils.isValidString(content)) {
				JSONObject object = new JSONObject(content);
				// A JSON with a code key fills six company fields, from name through account.
				// Without that key only name goes into the plain content field. A missing key
				// throws JSONException, which stops filling at that field.
				if (object.has("code")) {
					query.id(R.id.invoice_company).text(
							object.getString("name"));
					query.id(R.id.invoice_code).text(
							object.getString("code"));
					query.id(R.id.invoice_address).text(
							object.getString("address"));
					query.id(R.id.invoice_phone)
							.text(object.getString("tel"));
					query.id(R.id.invoice_bank).text(
							object.getString("bank"));
					query.id(R.id.invoice_account).text(
							object.getString("account"));
				} else {
					query.id(R.id.invoice_content).text(
							object.getString("name"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppState.activityStack.add(this);
	}

	private void bindListeners() {
		invoiceTypeSlider.setCallback(sliderListener);
		query.id(R.id.tvSubmit).clicked(confirmClickListener);
	}

	private SelectionCallback sliderListener = new InvoiceTypeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_purchase_invoice);
		bindViews();
		fillInvoice();
		bindListeners();
	}
}
