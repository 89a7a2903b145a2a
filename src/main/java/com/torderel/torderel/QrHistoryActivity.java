/*
 * Lists the merchant's QR orders from a local database and refills it from the server. fetchOrders
 * shows a progress dialog and starts QrHistoryFetchThread. loadOrders either serves the account's
 * cached orders or asks the server, and both results pass through orderHandler to cacheAndShow.
 * cacheAndShow saves and counts the orders, then showCachedOrders redraws the list from the
 * database. loadMode changes that pass: 1 clears the account's cache and records the update time
 * first, and 2 reports when nothing new arrived. deleteOrder removes a row by serial and fetches
 * again.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torderel.torderel.dao.QrOrderDao;
import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.ui.ActionCallback;
import com.torderel.torderel.ui.PullToRefreshView;
import com.torderel.torderel.util.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class QrHistoryActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout tabBar;
	private RadioButton firstTab;
	private RadioButton secondTab;
	PullToRefreshView mPullToRefreshView;
	ListView listView;
	ListView remoteListView;

	TextView noItemsRemind;
	private LinearLayout localListLayout;
	private LinearLayout remoteListLayout;
	TextView noOrdersTurningToPos;
	ImageButton actionButton;
	/**
	 * Number of orders received in the latest cacheAndShow pass; showCachedOrders reports it.
	 */
	private int localRecords;

	Handler orderHandler;

	/**
	 * 0 is a plain load, 1 makes cacheAndShow replace the account's cache, and 2 makes an empty
	 * result show a message instead of the empty view.
	 */
	int loadMode = 0;

	/**
	 * -1 keeps the list at the top; it is set before a delete so the redrawn list returns near the
	 * same rows.
	 */
	private int scrollPosition = -1;

	/**
	 * When true, the next fetchOrders skips its progress dialog; fetchOrders and dismissProgress
	 * both clear it.
	 */
	boolean flag = false;

	/**
	 * Starts true. initState and a 77001 result set it false so the onResume that follows does not
	 * fetch a second time.
	 */
	private boolean isPause = true;

	private ActionCallback refreshListener = new QrHistoryRefreshListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new QrHistoryItemClickListener(this);
	private View.OnClickListener addClickListener = new QrHistoryReloadClickListener(this);
	private View.OnClickListener firstTabListener = new QrHistoryListVisibilityListener(this);
	private View.OnClickListener secondTabListener = new QrHistoryEmptyVisibilityListener(this);
	private View.OnCreateContextMenuListener contextMenuListener = new QrHistoryContextMenuListener(this);

	/**
	 * The saved last-update time is shown, or empty text on first run, and the first fetch runs
	 * with mode 0 and page 0.
	 */
	private void initState() {
		orderHandler = new QrHistoryHandler(this);
		tabBar.setVisibility(View.VISIBLE);
		firstTab.setText(R.string.tab_title1);
		secondTab.setText(R.string.tab_title2);
		
		this.mPullToRefreshView.setLastUpdateTxt(this.getLastUpdated("last_updated"));

		actionButton.setVisibility(View.VISIBLE);
		actionButton.setImageResource(R.drawable.action_btn_selector);
		loadMode = 0;

		fetchOrders(0, 0);
		isPause = false;
	}

	void handleDelete(Message msg) {
		deleteOrder((String) msg.obj);
	}

	static void access$900(QrHistoryActivity activity, int mode, int page) {
		activity.fetchOrders(mode, page);
	}

	static void access$1000(QrHistoryActivity activity, Message msg) {
		activity.handleOrders(msg);
	}

	static void access$1100(QrHistoryActivity activity, String mode, String page) {
		activity.loadOrders(mode, page);
	}

	// Uses the cached orders of the account if there are any, otherwise asks the server
	void loadOrders(String mode, String page) {
		ArrayList<QrOrder> orders = QrOrderDao.getInstance(this)
				.listByAccount(merchant.getUserAccount());
		// A non-empty cache is posted through orderHandler so it goes down the same path as a server
		// reply.
		if (orders != null && orders.size() > 0) {
			sendResult(orders);
		} else {
			ApiClient.getQrOrderList(this, orderHandler, merchant.getSesskey(), mode, page);
		}
	}

	final void showAppFault() {
		dismissProgress();
		mPullToRefreshView.resetHeader();
		showMessage(R.string.msg_upper_app_fault);
	}

	void handleOrders(Message msg) {
		cacheAndShow((ArrayList<QrOrder>) msg.obj);
	}

	static void access$1400(QrHistoryActivity activity, int position) {
		activity.openItem(position);
	}

	static void access$1500(QrHistoryActivity activity, Message msg) {
		activity.handleDelete(msg);
	}

	/**
	 * Reads the account's orders back from the database instead of using the received list, so it
	 * shows every stored row, not only the latest batch. It reopens the dialog if an earlier step
	 * closed it, and closes the dialog and the refresh header at the end.
	 */
	private void showCachedOrders() {
		if (!progressDialog.isShowing()) {
			progressDialog = showProgress(getString(R.string.lb_progress_prompt));
			progressDialog.show();
		}
		// The adapter is cleared first, so an empty cache leaves getCount at 0, which
		// showEmptyIfNone relies on.
		listView.setAdapter(null);
		ArrayList<QrOrder> orders = QrOrderDao.getInstance(this)
				.listByAccount(merchant.getUserAccount());
		if (orders != null && orders.size() > 0) {
			noItemsRemind.setVisibility(View.GONE);
			noOrdersTurningToPos.setVisibility(View.GONE);
			mPullToRefreshView.setVisibility(View.VISIBLE);

			TransactionListAdapter adapter = new TransactionListAdapter(this);
			listView.setAdapter(adapter);
			adapter.setItems(orders);

			if (scrollPosition != -1) {
				listView.setSelectionFromTop(scrollPosition, 0);
			}

			// For example, a mode 1 reload that received 5 orders toasts the new-orders text with
			// 5; mode 2 with 0 received shows the no-new-orders message instead.
			if (loadMode != 0 && localRecords != 0) {
				showToast(getString(R.string.lb_new_orders) + localRecords
						+ getString(R.string.lb_new_orders_suffix));
			} else if (loadMode == 2 && localRecords == 0) {
				showMessage(R.string.lb_no_new_orders);
			}
		}
		mPullToRefreshView.resetHeader();
		dismissProgress();
	}

	private void sendResult(ArrayList<QrOrder> orders) {
		Message m = orderHandler.obtainMessage();
		// Message code 1036 is the one orderHandler treats as a list of orders.
		m.what = 1036;
		m.obj = orders;
		orderHandler.sendMessage(m);
	}

	/**
	 * An empty serial does nothing beyond closing the dialog. After a successful delete the list
	 * is fetched again in mode 0 with page 20, and showCachedOrders restores scrollPosition.
	 */
	private void deleteOrder(String serial) {
        dismissProgress();
		if (!TextUtils.isEmpty(serial)) {
			int deleted = QrOrderDao.getInstance(this).deleteBySerial(serial);
			if (deleted > 0) {
				showMessage(R.string.msg_order_deleted);
				loadMode = 0;
				fetchOrders(0, 20);
				
			} else {
				showMessage(R.string.msg_order_not_deleted);
			}
		}
	}

	//手动点击
	void openItem(int position) {
		// The adapter must be a TransactionListAdapter for this cast to work. The details screen
		// is opened with state 2, which QrOrderInfoActivity treats as its non-1 layout.
		QrOrder order = (QrOrder) ((TransactionListAdapter) listView.getAdapter())
				.getItem(position);
		int status = order.getOrderStatus();
		openOrderInfo(order.getOrderSerial(), status);
	}

	private void openOrderInfo(String serial, int status) {
		Intent orderIntent = new Intent(this, QrOrderInfoActivity.class);
		orderIntent.putExtra("qr_order_state", 2);
		orderIntent.putExtra("orderSerial", serial);
		orderIntent.putExtra("qr_order_status", status);
		startActivity(orderIntent);
	}

	/**
	 * Stores the current time as yyyy-MM-dd HH:mm:ss. commit writes synchronously, so cacheAndShow
	 * can read the value back straight away.
	 */
	private void saveLastUpdated(String prefKey) {
		SharedPreferences preferences = AppPreferences.getPreferences(this);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		preferences.edit().putString(prefKey, time).commit();
	}

	private String getLastUpdated(String prefKey) {
		SharedPreferences preferences = AppPreferences.getPreferences(this);
		return preferences.getString(prefKey, "");
	}

	/**
	 * The dialog cannot be dismissed with back; the serial goes to QrHistoryConfirmDialogListener.
	 */
	private void confirmDelete(String serial) {
        dismissProgress();
		MessageDialog alertDialog = new MessageDialog(this,
				R.style.no_title_dialog);
		alertDialog.setCancelable(false);
		alertDialog.setMessageRes(R.string.msg_confirm_delete_order);
		alertDialog.setButtonListeners(null, new QrHistoryConfirmDialogListener(
				this, alertDialog, serial));
		alertDialog.show();
	}

	/**
	 * The progress dialog is shown unless flag was set, and flag is cleared for the next call
	 * either way.
	 */
	void fetchOrders(final int mode, int page) {
		if (!flag) {
			progressDialog = showProgress(getString(R.string.lb_progress_prompt));
			progressDialog.show();
		}
		flag = false;
		// The fetch runs on a background thread; its results come back through orderHandler.
		new QrHistoryFetchThread(this, mode, page).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.local_tab:
			localListLayout.setVisibility(View.VISIBLE);
			remoteListLayout.setVisibility(View.GONE);
			break;
		case R.id.remote_tab:
			remoteListLayout.setVisibility(View.VISIBLE);
			localListLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int position = info.position;
		String serial;
		switch (item.getItemId()) {
		case 1:
			openItem(position);
			break;

		case 2:
			// scrollPosition is one past the first visible row. The adapter's item id for the
			// pressed row is used as the order serial.
			scrollPosition = listView.getFirstVisiblePosition() + 1;
			serial = listView.getAdapter().getItemId(position) + "";
			confirmDelete(serial);
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_orders_layout);
		initViews();
		initState();

		bindListeners();
	}

	private void bindListeners() {
		listView.setOnCreateContextMenuListener(contextMenuListener);
		listView.setOnItemClickListener(itemClickListener);
		mPullToRefreshView.setOnRefreshListener(refreshListener);
		firstTab.setOnClickListener(firstTabListener);
		secondTab.setOnClickListener(secondTabListener);
		actionButton.setOnClickListener(addClickListener);
	}

	
	private void initViews() {
		tabBar = (LinearLayout) findViewById(R.id.space_tab_bar);
		firstTab = (RadioButton) findViewById(R.id.local_tab);
		secondTab = (RadioButton) findViewById(R.id.remote_tab);
		this.mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh_view);
		listView = this.mPullToRefreshView.getListView();
		actionButton = (ImageButton) findViewById(R.id.int_action);
		
		remoteListView = (ListView) findViewById(R.id.list_view);
		noItemsRemind = (TextView) findViewById(R.id.int_no_items);
		noOrdersTurningToPos = (TextView) findViewById(R.id.int_to_pos);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches only on a resume that follows a real pause and only while AppState.forceUpdate
		// is set. QrOrderInfoActivity sets that flag after saving a changed order.
		if (isPause && AppState.forceUpdate) {
			loadMode = 0;
			fetchOrders(0, 0);
		}
		isPause = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// networkReady is false only while the base class handles the result.
		AppState.networkReady = false;
		super.onActivityResult(requestCode, resultCode, data);
		AppState.networkReady = true;
		switch (resultCode) {
		// 77001 starts a fresh fetch, and setting isPause false keeps the onResume that follows
		// from fetching again. Any other result only shows the empty view if the list has no rows.
		case 77001:
			loadMode = 0;
			fetchOrders(0, 0);
			isPause = false;
			break;
		default:
			showEmptyIfNone();
			break;
		}
	}

	@Override
	public void dismissProgress() {
		// Every dismissal also clears flag and resets the pull header along with the dialog.
		resetRefreshState();
		super.dismissProgress();
	}

	private void resetRefreshState() {
		flag = false;
		if (mPullToRefreshView != null) {
			mPullToRefreshView.resetHeader();
		}
	}

	private void showEmptyIfNone() {
		dismissProgress();
		// Checks the row count of listView, not the database, so the result reflects what was last
		// drawn.
		if (listView.getCount() <= 0) {
			noItemsRemind.setVisibility(View.VISIBLE);
			noOrdersTurningToPos.setVisibility(View.VISIBLE);
			mPullToRefreshView.setVisibility(View.GONE);
		}
	}

	final void dismissAndLogin() {
		dismissProgress();
		goToLogin();
	}

	/**
	 * Each order is tagged with the account before saving so listByAccount finds it. localRecords
	 * counts every received order, including any whose save throws. In mode 1 the account's old
	 * rows are deleted before the new ones are saved. A null or empty list shows the empty state
	 * first, and showCachedOrders still runs.
	 */
	private void cacheAndShow(ArrayList<QrOrder> orders) {
		localRecords = 0;
		if (orders != null && orders.size() >= 1) {
			QrOrderDao dao = QrOrderDao.getInstance(this);
			if (loadMode == 1) {
				try {
					saveLastUpdated("last_updated");
					this.mPullToRefreshView.setLastUpdateTxt(this.getLastUpdated("last_updated"));
					dao.deleteByAccount(merchant.getUserAccount());
				} catch (Exception e) {
				}
			}
			for (int i = 0; i < orders.size(); i++) {
				QrOrder order = orders.get(i);
				order.setUserAccount(merchant.getUserAccount());
				try {
					dao.save(order);
				} catch (Exception e) {
				}
				localRecords++;
			}
		}else {
			this.showNoOrders();
		}

		showCachedOrders();
	}
	
	private void showNoOrders() {
        dismissProgress();
		// In mode 2 the current list stays and only a message is shown; other modes hide the list
		// behind the empty hints.
		if (loadMode != 2) {
			mPullToRefreshView.setVisibility(View.GONE);
			noItemsRemind.setVisibility(View.VISIBLE);
			noOrdersTurningToPos.setVisibility(View.VISIBLE);
		} else if (loadMode == 2) {
			showMessage(R.string.lb_no_new_orders);
		}
	}

}
