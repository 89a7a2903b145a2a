/*
 * Edits the delivery receiver. fillReceiver reads the receiverInfo extra, parses the region list
 * from the raw district XML into the region spinner, and prefills the name, phone, province and
 * address. bindListeners then attaches the region selection and submit listeners, using the query
 * object that fillReceiver created.
 */
package com.torderel.torderel;

import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;
import com.torderel.torderel.model.NameModel;
import com.torderel.torderel.model.OrderDetail;
import com.torderel.torderel.model.ProductCategory;
import com.torderel.torderel.ui.MySpinner;
import com.torderel.torderel.util.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class GoodsPurchaseReceiverActivity extends BaseActivity {

	MySpinner regionSpinner;
	MySpinner districtSpinner;
	ArrayList<ProductCategory> regionOptions;
	AQuery query;
	OrderDetail receiverInfo;

	private void bindViews() {
		regionSpinner = (MySpinner) findViewById(R.id.regionSpinner);
		districtSpinner = (MySpinner) findViewById(R.id.districtSpinner);
	}

	private void fillReceiver() {
		// The receiverInfo extra must be present, because its getters are called without a null
		// check.
		receiverInfo = (OrderDetail) getIntent().getSerializableExtra(
				"receiverInfo");
		query = new AQuery(this);
		query.id(R.id.tvTitle).text(R.string.receive_info);
		query.id(R.id.tvSubmit).visible();
		query.id(R.id.tvSubmit).text(R.string.order_immediate_send);
		regionSpinner.setTitle(R.string.spinner_prompt_selector);
		districtSpinner.setTitle(R.string.district_select);
		regionOptions = parseRegions();
		ArrayAdapter<ProductCategory> regionAdapter = new ArrayAdapter<ProductCategory>(
				this, R.layout.spinn_item_small, regionOptions);
		regionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		regionSpinner.setAdapter(regionAdapter);
		if (CommonUtils.isValidString(receiverInfo.getReceiverName())) {
			query.id(R.id.receiver_name).text(
					receiverInfo.getReceiverName());
		}
		if (CommonUtils.isValidString(receiverInfo.getReceiverMobile())) {
			query.id(R.id.receiver_phone).text(
					receiverInfo.getReceiverMobile());
		}
		// The province is matched to a region by name. If several regions share the name, the last
		// match wins the selection.
		if (CommonUtils.isValidString(receiverInfo.getReceiverProvince())) {
			for (int i = 0; i < regionOptions.size(); i++) {
				if (receiverInfo.getReceiverProvince().equals(
						regionOptions.get(i).getName())) {
					regionSpinner.setSelection(i);
				}
			}
		}
		if (CommonUtils.isValidString(receiverInfo.getReceiverAddress())) {
			query.id(R.id.receiver_address).text(
					receiverInfo.getReceiverAddress());
		}
		AppState.activityStack.add(this);
	}

	private AdapterView.OnItemSelectedListener spinnerSelectedListener = new ReceiverSpinnerListener(
			this);
	private View.OnClickListener confirmClickListener = new ReceiverSaveListener(
			this);

	private void bindListeners() {
		regionSpinner.setOnItemSelectedListener(spinnerSelectedListener);
		query.id(R.id.tvSubmit).clicked(confirmClickListener);
	}

	/**
	 * Parses the region list from the raw district XML resource.
	 */
	public ArrayList<ProductCategory> parseRegions() {
		// Expects element nodes, each with a name, a value and an optional children list of child
		// nodes that carry their own name and value. Each element becomes a ProductCategory whose
		// items are its NameModel children.
		ArrayList<ProductCategory> receivers = null;
		InputStream inputStream = null;
		try {
			inputStream = getResources().openRawResource(
					R.raw.district);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");

			int eventType = parser.getEventType();
			ProductCategory receiveInfo = null;
			NameModel info = null;
			ArrayList<NameModel> informations = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created at START_DOCUMENT. A failure before that point returns
					// null, and a failure later returns the regions collected so far.
					receivers = new ArrayList<ProductCategory>();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("element")) {
						receiveInfo = new ProductCategory();
					} else if (receiveInfo != null) {
						// The info == null checks keep a child's name and value from overwriting
						// the region's own, since both levels use the same tag names.
						if (name.equalsIgnoreCase("name") && info == null) {
							receiveInfo.setName(parser.nextText());
						} else if (name.equalsIgnoreCase("value") && info == null) {
							receiveInfo.setCode(parser.nextText());
						} else if (name.equalsIgnoreCase("children")) {
							informations = new ArrayList<NameModel>();
						} else if (name.equalsIgnoreCase("child")) {
							info = new NameModel();
						} else if (info != null) {
							if (name.equalsIgnoreCase("name")) {
								info.setName(parser.nextText());
							} else if (name.equalsIgnoreCase("value")) {
								info.setCode(parser.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("element")
							&& receiveInfo != null) {
						receivers.add(receiveInfo);
						receiveInfo = null;
					} else if (parser.getName().equalsIgnoreCase("child")
							&& receiveInfo != null) {
						// A child can only be added after a children tag has created informations
						// for the current region.
						informations.add(info);
						info = null;
					} else if (parser.getName().equalsIgnoreCase("children")) {
						receiveInfo.setItems(informations);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		// Any exception ends the loop early, so callers may get a shortened list or null.
		return receivers;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_purchase_receiver);
		bindViews();
		fillReceiver();
		bindListeners();
	}
}
