/*
 * Order-history screen that loads a member's orders page by page into a list. onCreate starts the
 * first OrderListTask with the session's member code, offset 0 and page size 10, and a scroll
 * listener asks for later pages. The tasks and listeners write results back into this activity's
 * package-visible fields, and any failed request shows dialog -3.
 */
package com.dorrimex.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrimex.BaseActivity;
import com.dorrimex.util.AppUtil;
import com.dorrimex.xml.model.Feed;

import java.util.ArrayList;

public class MoreOrderActivity extends BaseActivity {

	/**
	 * Sent as maxnum; the scroll listener also uses it to tell whether the last page came back
	 * full.
	 */
	static final Integer PAGE_SIZE = 10;

	String memberEncode;
	/**
	 * orders is the accumulated list on screen; fetchedOrders is the latest page, parsed by
	 * OrderListResponseListener.
	 */
	ArrayList orders;
	ArrayList fetchedOrders;

	ListView orderListView;
	TextView emptyText;
	/**
	 * Number of loaded items, set by OrderListTask after each load and by onScroll.
	 */
	Integer totalCount = 0;
	/**
	 * List count saved when the user reached the bottom; OrderListTask restores the selection to
	 * it after loading.
	 */
	int listCount;
	/**
	 * Parsed cancel-order response, written by CancelOrderResponseListener.
	 */
	Feed feed;
	Integer offset = 0;// 控制翻页
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil.getResourceLayoutId("gewara_more_order"));

		this.memberEncode = (String) app.session.get("memberEncode");
		orderListView = (ListView) findViewById(AppUtil
				.getResourceId("more_order_list"));
		emptyText = (TextView) findViewById(AppUtil
				.getResourceId("text_order_more"));
		new OrderListTask(this).execute(new String[] { memberEncode, offset + "", PAGE_SIZE
				+ "" });
		orderListView.setOnScrollListener(new MoreOrderScrollListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// -3 is the network error dialog that both tasks show when a request fails.
		case -3:
			AlertDialog.Builder errorDialog = new AlertDialog.Builder(this);
			errorDialog
					.setTitle(AppUtil.getResourceStringId("network_error_title"));
			errorDialog
					.setMessage(AppUtil
							.getResourceStringId("network_error_message"));
			errorDialog.setPositiveButton(
					AppUtil.getResourceStringId("confirm"),
					new ErrorDialogOkListener(this));
			errorDialog.setNegativeButton(
					AppUtil.getResourceStringId("cancle"),
					new ErrorDialogCancelListener(this));

			return errorDialog.create();
		default:
			return super.onCreateDialog(id);
		}
	}

}
