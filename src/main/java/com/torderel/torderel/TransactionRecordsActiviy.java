/*
 * Shows a merchant's transaction history in three tabs (successful records, failed records and QR
 * orders), each a pull-to-refresh list with its own adapter. Loading reads the per-account local
 * cache first through RecordListDao or QrOrderDao and asks the server when that cache is empty or
 * loadMode is nonzero. handleRecordList and handleQrOrderList take a reply list from a Message and
 * write it into the cache through saveRecords or saveQrRecords. showRecords then re-reads the
 * cache for the current tab, so the lists show stored rows, not the raw reply. currentTab decides
 * which list, DAO and timestamp key every step uses.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torderel.torderel.dao.QrOrderDao;
import com.torderel.torderel.dao.RecordListDao;
import com.torderel.torderel.model.QrOrder;
import com.torderel.torderel.model.RecordListModel;
import com.torderel.torderel.ui.ActionCallback;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.ui.PullToRefreshView;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TransactionRecordsActiviy extends BaseActivity implements
		AdapterView.OnItemLongClickListener {

	private final static String TAG = "TransactionRecordsActivity";

	/**
	 * Load strategy read by fetchPage, showLoadedCount, saveRecords, saveQrRecords and showNoData.
	 * 0 reads the local cache first and any nonzero value requests from the server directly. 1
	 * also clears the tab's cache before saving a reply. 2 reports no more data on an empty reply
	 * instead of showing the empty view. deleteCachedRecord resets it to 0.
	 */
	int loadMode = 0;
	// 初始为-1，当用户长按删除条目时设置为列表第一个可见条目的位置+1，用于删除后恢复现场
	private int savedPosition = -1;
	// 成功
	private final static String RESULT_SUCCESS = "0";
	// 成功
	private final static String RESULT_SUCCESS1 = "1";
	// 失败
	private final static String RESULT_FAILURE = "2";
	
	/**
	 * Tab ids compared against currentTab; a currentTab matching none of them makes loadRecords
	 * fall into its failure-tab branch.
	 */
	int TAB_SUCCESS = 1;
	int TAB_FAILURE = 2;
	int TAB_QR = 3;

	int currentTab = TAB_SUCCESS;

	/**
	 * Rows written by the last saveRecords or saveQrRecords call, passed to showLoadedCount for
	 * the toast; saveRecords resets both record counters together.
	 */
	private int successCount;
	private int failureCount;
	private int qrCount;

	private ImageButton refreshBtn;
	ListView successListView;
	ListView failureListView;
	ListView qrListView;
	/**
	 * True while a pull-to-refresh is in progress; fetchPage, fetchMore and showRecords then skip
	 * the progress dialog, and completeRefresh clears it.
	 */
	boolean pageLoading = false;

	ArrayList<RecordListModel> successRecords;
	ArrayList<RecordListModel> failureRecords;
	ArrayList<QrOrder> qrRecords;

	private PayRecordAdapter successAdapter;
	private PayRecordAdapter failureAdapter;
	private TransactionListAdapter qrAdapter;

	PullToRefreshView successRefreshView;
	PullToRefreshView failureRefreshView;
	PullToRefreshView qrRefreshView;
	
	private TextView titleView;

	/**
	 * One-shot flags: when one is set, the next showRecords scrolls the matching list to its saved
	 * position below and clears the flag, whichever tab is current.
	 */
	boolean restoreSuccessPos = false;
	boolean restoreFailurePos = false;
	boolean restoreQrPos = false;

	int successScrollPos = 0;
	int failureScrollPos = 0;
	int qrScrollPos = 0;

	/**
	 * Receives QR order replies and the login request (what 886); it is created in initState, so
	 * nothing can post to it before then.
	 */
	Handler messageHandler;

	private TextView emptyTextView;
	private TextView emptyHintView;
	private RadioGroup tabGroup;

	private RadioGroup.OnCheckedChangeListener checkedListener = new TransactionTabCheckListener(this);

	private ActionCallback refreshListener = new TransactionLoadMoreListener(this);

	private View.OnClickListener refreshClickListener = new TransactionRefreshClickListener(this);

	private AdapterView.OnItemClickListener successItemClick = new TransactionRecordsListClickListener(this);

	private AdapterView.OnItemClickListener failureItemClick = new TransactionRecordsSecondListClickListener(this);


	private AdapterView.OnItemClickListener qrItemClick = new TransactionRecordsPagingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initViews must find the views before initState and bindListeners use
		// them. fetchPage(0, 0) runs with loadMode 0, so the first load reads the cache and
		// ignores both page arguments.
		setContentView(R.layout.activity_transactionrecords);
		// 调用方法，找到控件
		initViews();
		// 初始化控件
		initState();
		// 给按钮加点击事件
		bindListeners();
		// 加载交易记录
		fetchPage(0, 0);
	}

	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.id_title);
		refreshBtn = (ImageButton) this.findViewById(R.id.refresh_button);
		successRefreshView = (PullToRefreshView) this.findViewById(R.id.success_refreshview);
		failureRefreshView = (PullToRefreshView) this.findViewById(R.id.failure_refreshview);
		qrRefreshView = (PullToRefreshView) this.findViewById(R.id.qr_refreshview);

		successListView = successRefreshView.getListView();
		failureListView = failureRefreshView.getListView();
		qrListView = qrRefreshView.getListView();
		
		emptyTextView = (TextView) this.findViewById(R.id.empty);
		emptyHintView = (TextView) this.findViewById(R.id.organization_hint);
		tabGroup = (RadioGroup) this.findViewById(R.id.pagers);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppState.networkReady = false;
		super.onActivityResult(requestCode, resultCode, data);
		AppState.networkReady = true;
		// Branches on resultCode, not requestCode. 1 reloads the current tab from cache. 77001
		// goes through fetchPage, which also shows progress and requests from the server when
		// loadMode is nonzero. Any other code, including a cancelled screen, only dismisses
		// progress and shows the empty view if the current list has no rows.
		switch (resultCode) {
		case 1:
			loadRecords("0", "10");
			break;
		case 77001:
			fetchPage(0, 10);
			break;
		default:
			showEmptyView();
			break;
		}
	}

	// 跳转方法
	void openItem(int pos) {
		// The position is looked up in qrAdapter. Order types 2 and 3 open two different detail
		// screens that also receive the whole order as the serializable extra param. Any other
		// type opens QrOrderInfoActivity with only the serial and status.
		QrOrder item = (QrOrder) qrAdapter.getItem(pos);
		if(item.getOrderType() == 2){
			Intent it = new Intent(this,QrTransOrderInfoPayerActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("param", item);
			it.putExtra("qr_order_state", 2);
			it.putExtra("orderSerial", item.getOrderSerial());
			it.putExtra("qr_order_status", item.getOrderStatus());
			it.putExtras(b);
			startActivity(it);
		}else if(item.getOrderType() == 3){
			Intent it = new Intent(this,QrTransOrderInfoActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("param", item);
			it.putExtra("qr_order_state", 2);
			it.putExtra("orderSerial", item.getOrderSerial());
			it.putExtra("qr_order_status", item.getOrderStatus());
			it.putExtras(b);
			startActivity(it);
		}else{
			openQrOrder(item.getOrderSerial(),item.getOrderStatus());
		}
	}

	// 给List加入长点击事件
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The last row never starts a delete: with 11 rows, positions 0 to 9 can be deleted and 10
		// is ignored. Other rows pass their row id, as text, as the order number. Returning true
		// consumes the long press, so the item click listener does not also fire.
		boolean mShowFooter = position != adapterView.getAdapter().getCount() - 1;
		if (mShowFooter) {
			confirmDelete(id + "", (ListView) adapterView);
		}
		return true;
	}

	// 列表中加载更多数据
	void fetchPage(int currentPage, int totalPage) {
		// A pull-to-refresh already shows its own indicator, so the dialog appears only when
		// pageLoading is false. With loadMode 0 the arguments are ignored and the first ten rows
		// are read from cache. Otherwise they are sent as page id and page size, e.g. fetchPage(0,
		// 10) requests page "0" of size "10".
		if (!pageLoading) {
			progressDialog = showProgress(getString(R.string.loading));
			progressDialog.show();
		}
		if (loadMode != 0) {
			requestPage(currentPage + "", totalPage + "");
		} else {
			loadRecords("0", "10");
		}
	}

	/**
	 * Only the current tab's list is checked and only its refresh view is hidden; a tab whose list
	 * still has rows is left as it is.
	 */
	private void showEmptyView() {
		dismissProgress();
		// This only shows the empty view and never hides it again. showCachedRecords and
		// showCachedQrRecords do the hiding.
		if (currentTab == TAB_SUCCESS && successListView.getCount() <= 0) {
			emptyTextView.setVisibility(View.VISIBLE);
			emptyHintView.setVisibility(View.VISIBLE);
			successRefreshView.setVisibility(View.GONE);
		} else if (currentTab == TAB_FAILURE
				&& failureListView.getCount() <= 0) {
			emptyTextView.setVisibility(View.VISIBLE);
			emptyHintView.setVisibility(View.VISIBLE);
			failureRefreshView.setVisibility(View.GONE);
		} else if (currentTab == TAB_QR
				&& qrListView.getCount() <= 0) {
			emptyTextView.setVisibility(View.VISIBLE);
			emptyHintView.setVisibility(View.VISIBLE);
			qrRefreshView.setVisibility(View.GONE);
		}
	}

	/**
	 * Update-time labels are read per tab from preferences keyed by the merchant's user id, so
	 * merchant must already be set. The adapters start empty and are attached here; later loads
	 * replace their items through setItems.
	 */
	private void initState() {
		// action bar 设置
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.transaction_title);

		refreshBtn.setVisibility(View.VISIBLE);
		refreshBtn.setImageResource(R.drawable.refresh);// 点击刷新
	
		successRefreshView.setLastUpdateTxt(getUpdateTime("transaction_list_success_updated"));
		failureRefreshView.setLastUpdateTxt(getUpdateTime("transaction_list_failure_updated"));
		qrRefreshView.setLastUpdateTxt(getUpdateTime("last_updated"));

		messageHandler = new TransactionRecordsHandler(this);

		qrAdapter = new TransactionListAdapter(this);
		successAdapter = new PayRecordAdapter(this);
		failureAdapter =  new PayRecordAdapter(this);

		qrRecords = new ArrayList<QrOrder>();
		successRecords = new ArrayList<RecordListModel>();
		failureRecords = new ArrayList<RecordListModel>();

		qrListView.setAdapter(qrAdapter);
		successListView.setAdapter(successAdapter);
		failureListView.setAdapter(failureAdapter);
	}

	/**
	 * With any nonzero loadMode and a nonzero count, a toast is built from prefix, count and
	 * postfix strings, e.g. loadMode 1 with 10 rows gives prefix + 10 + postfix. loadMode 2 with 0
	 * rows shows the no-more-data message, and loadMode 0 shows nothing.
	 */
	private void showLoadedCount(int page_size) {
		if (loadMode != 0 && page_size != 0) {
			showToast(getString(R.string.toast_load_all_prefix) + page_size + getString(R.string.toast_load_all_postfix));
		} else {
			if (loadMode == 2 && page_size == 0) {
				showMessage(R.string.no_more_data);
			}
		}
	}

	/**
	 * Progress is dismissed first, which also ends any pull-to-refresh. savedPosition is recorded
	 * before the dialog opens so the reload after a confirmed delete can scroll back. Only a
	 * positive-button listener is set, and it gets the dialog and the order number.
	 */
	private void confirmDelete(final String orderNo, final ListView listView) {
		dismissProgress();
		
		final MessageDialog dialog = new MessageDialog(this, R.style.DialogTheme);
		dialog.setMessageRes(R.string.confirm_delete);
		savedPosition = listView.getFirstVisiblePosition() + 1;
		dialog.setButtonListeners(null, new TransactionConfirmClickListener(this,dialog,orderNo));
		dialog.show();
	}

	/**
	 * Started for result with request code 1; onActivityResult ignores the request code and reacts
	 * only to the result code.
	 */
	void openRecordInfo(RecordListModel record,String ordResult) {
		Intent it = new Intent(this, TransactionRecordsInfoActiviy.class);
		it.putExtra("translist_record_model", record);
		it.putExtra("ordResult", ordResult);
		startActivityForResult(it, 1);
	}

	/**
	 * Maps the current tab to the result filter sent to the server: success asks for "0" and
	 * failure for "2".
	 */
	private void requestPage(String page_id, String page_size) {
		if (currentTab == TAB_SUCCESS) {
			requestRecords(page_id, page_size, RESULT_SUCCESS);
		} else if (currentTab == TAB_FAILURE) {
			requestRecords(page_id, page_size, RESULT_FAILURE);
		}else if (currentTab == TAB_QR) {
			// The QR tab's server reply goes to messageHandler, not to a callback object.
			requestQrOrders(page_id, page_size);
		}
	}
	
	/**
	 * Reads the tab's rows back from the cache for the given result code, not from the list just
	 * saved. They are shown only if there is at least one row; with none, view visibility is left
	 * unchanged. savedPosition is applied once and reset to -1, so later loads keep their own
	 * scroll.
	 */
	private void showCachedRecords(String result,PullToRefreshView v,ListView l,PayRecordAdapter a,ArrayList<RecordListModel> p,int count){
		ArrayList<RecordListModel> aRecords = RecordListDao.getInstance(this).listByAccount(merchant.getUserAccount(),result);
		if (aRecords != null && aRecords.size() > 0) {
			emptyTextView.setVisibility(View.GONE);
			emptyHintView.setVisibility(View.GONE);
			v.setVisibility(View.VISIBLE);
			a.setItems(aRecords);
			if (savedPosition != -1) {
				l.setSelectionFromTop(savedPosition, 0);
				savedPosition = -1;
			}
			showLoadedCount(count);
		}
	}

	// 给按钮添加点击事件
	private void bindListeners() {
		// One long-click handler (this) and one refresh listener serve all three lists; item
		// clicks use a separate listener per tab.
		successListView.setOnItemLongClickListener(this);
		failureListView.setOnItemLongClickListener(this);
		qrListView.setOnItemLongClickListener(this);
		
		successRefreshView.setOnRefreshListener(refreshListener);
		failureRefreshView.setOnRefreshListener(refreshListener);
		qrRefreshView.setOnRefreshListener(refreshListener);

		successListView.setOnItemClickListener(successItemClick);
		failureListView.setOnItemClickListener(failureItemClick);
		qrListView.setOnItemClickListener(qrItemClick);

		refreshBtn.setOnClickListener(refreshClickListener);
		tabGroup.setOnCheckedChangeListener(checkedListener);
	}

	// 先读取本地数据库，无数据时从服务器获取
	private void loadRecords(String page_id, String page_size) {
		// Each branch stores the cached list in the tab's field before deciding. A non-empty cache
		// goes back through saveRecords or saveQrRecords, which re-save and display it. An empty
		// or null cache falls through to requestPage with the given page arguments.
		if(isLoggedIn()==false){
			// When not logged in, message 886 is posted to messageHandler and nothing is loaded.
			requestLogin();
		}else if(currentTab == TAB_QR){
			qrRecords = QrOrderDao.getInstance(this).listByAccount(merchant.getUserAccount());
			if (qrRecords != null && qrRecords.size() != 0) {
				saveQrRecords();
			}else{
				requestPage(page_id, page_size);
			}
		}else if (currentTab == TAB_SUCCESS) {
			successRecords = RecordListDao.getInstance(this).listByAccount(merchant.getUserAccount(),RESULT_SUCCESS);
			if (successRecords != null && successRecords.size() != 0) {
				saveRecords(successRecords);
			}else{
				requestPage(page_id, page_size);
			}
		}else{
			failureRecords = RecordListDao.getInstance(this).listByAccount(merchant.getUserAccount(),RESULT_FAILURE);
			if (failureRecords != null && failureRecords.size() != 0) {
				saveRecords(failureRecords);
			}else{
				requestPage(page_id, page_size);
			}
		}
	}

	/**
	 * Overridden so every dismissal also ends the current tab's pull-to-refresh and clears
	 * pageLoading before the base class closes the dialog.
	 */
	@Override
	public void dismissProgress() {
		completeRefresh();
		super.dismissProgress();
	}

	/**
	 * Only the current tab's refresh view is told it is complete; the null checks cover calls made
	 * before initViews has found the views.
	 */
	private void completeRefresh() {
		pageLoading = false;
		if (currentTab == TAB_SUCCESS) {
			if (successRefreshView != null) {
				successRefreshView.onRefreshComplete();
			}
		} else if(currentTab == TAB_FAILURE){
			if (failureRefreshView != null){
				failureRefreshView.onRefreshComplete();
			}
		}else if(currentTab == TAB_QR){
			if (qrRefreshView != null) {
				qrRefreshView.onRefreshComplete();
			}
		}
	}

	/**
	 * Clears progress and refresh state first, then calls goToLogin.
	 */
	final void dismissAndLogin(){
		dismissProgress();
		goToLogin();
	}
	
	/**
	 * sendMessage queues the message, so the login step runs after the current call returns, not
	 * inside loadRecords.
	 */
	private void requestLogin() {
		Message msg = messageHandler.obtainMessage();
		msg.what = 886;
		messageHandler.sendMessage(msg);
	}

	/**
	 * showNoData shows the empty view and clears the current tab's cache, or only reports no more
	 * data when loadMode is 2. The text of msg.obj becomes the toast when
	 * CommonUtils.isValidString accepts it; otherwise the generic failure message is shown.
	 */
	void showLoadError(Message msg) {
		dismissProgress();
		showNoData();
		String desc = msg.obj.toString();
		if (CommonUtils.isValidString(desc)) {
			showToast(desc);
		}else{
			showMessage(R.string.operation_failed);
		}
	}
	
	/**
	 * msg.obj must hold an ArrayList of QrOrder. It replaces qrRecords, which saveQrRecords
	 * iterates, and a null or empty list goes to showNoData.
	 */
	void handleQrOrderList(Message msg){
		@SuppressWarnings("unchecked")
		ArrayList<QrOrder> orders = (ArrayList<QrOrder>) msg.obj;
		qrRecords = orders;
		if (qrRecords != null && qrRecords.size() > 0) {
			saveQrRecords();
		} else {
			showNoData();
		}
	}
	
	/**
	 * Same flow for transaction records; the list goes straight to saveRecords, so successRecords
	 * and failureRecords are not updated here.
	 */
	void handleRecordList(Message msg){
		@SuppressWarnings("unchecked")
		ArrayList<RecordListModel> tempRecords = ((ArrayList<RecordListModel>) msg.obj);
    	if (tempRecords != null && tempRecords.size() > 0) {
			saveRecords(tempRecords);
		} else {
			showNoData();
		}
	}
	
    /**
     * Each order is stamped with the merchant's account before saving because the cache is later
     * read with listByAccount. qrCount ends as the number of orders saved. With loadMode 1 the
     * tab's cache is cleared first, so stored orders are replaced, not added to.
     */
    private void saveQrRecords(){
    	qrCount = 0;
    	QrOrderDao dao = QrOrderDao.getInstance(this);
    	if (loadMode == 1) {
			clearTabCache();
		}
    	for (QrOrder order : qrRecords) {
    		order.setUserAccount(merchant.getUserAccount());
    		dao.save(order);
    		qrCount++;
    	}
    	showRecords();
    }
	
	
	/**
	 * Rows are counted by ordResult: "0" or "1" count as success and anything else, including
	 * null, as failure. For example, results 0, 1 and 2 give successCount 2 and failureCount 1.
	 */
	private void saveRecords(ArrayList<RecordListModel> records){
		successCount = 0;
		failureCount = 0;
		if (loadMode == 1) {
			clearTabCache();
		}
		RecordListDao dao = RecordListDao.getInstance(this);
		for (RecordListModel record : records) {
			dao.save(record);
			if(RESULT_SUCCESS.equals(record.getOrdResult())||RESULT_SUCCESS1.equals(record.getOrdResult())){
				successCount++;
			}else{
				failureCount++;
			}
		}
		showRecords();
	}
	
	/**
	 * Nothing is sent when merchant is null. The reply goes to a TransactionListCallback that is
	 * given the requested result code.
	 */
	private void requestRecords(String page_id, String page_size,String orderResult) {
		if (merchant != null) {
			ApiClient.getTransLists(this,new TransactionListCallback(this,orderResult), merchant.getSesskey(), page_id,
					page_size, orderResult);
		}
	}

	/**
	 * Same null guard as requestRecords; the reply is delivered to messageHandler.
	 */
	private void requestQrOrders(String page_id, String page_size) {
		if (merchant != null) {
			ApiClient.getQrOrderList(this,messageHandler, merchant.getSesskey(), page_id, page_size);
		}
	}

	/**
	 * orderResult is the serial passed to deleteBySerial on the current tab's table; an empty or
	 * null value only dismisses progress. After a successful delete, loadMode is set to 0 so the
	 * reload reads the cache. The list then scrolls back using savedPosition from confirmDelete.
	 */
	void deleteCachedRecord(String orderResult) {
    	dismissProgress();
    	if (!TextUtils.isEmpty(orderResult)) {
    		int deletedRows = 0;
    		if(currentTab == TAB_QR){
    			deletedRows = QrOrderDao.getInstance(this).deleteBySerial(orderResult);
    		}else{
    			deletedRows = RecordListDao.getInstance(this).deleteBySerial(orderResult);
    		}
    		
			AppLog.debug(TAG, "delete: " + deletedRows);
			if (deletedRows > 0) {
				showMessage(R.string.delete_success);
				loadMode = 0;
				loadRecords("0", "10");
			} else {
				showMessage(R.string.delete_failed);
			}
		}
    }
	

	/**
	 * Stamps the tab's update time and refreshes its label before deleting. The success tab
	 * removes both success codes "0" and "1", the failure tab only "2", and the QR tab every order
	 * of the account.
	 */
	private void clearTabCache(){
    	if (currentTab == TAB_SUCCESS) {
			saveUpdateTime("transaction_list_success_updated");
			successRefreshView.setLastUpdateTxt(getUpdateTime("transaction_list_success_updated"));
			RecordListDao recordDao = RecordListDao.getInstance(this);
			recordDao.deleteByAccountAndResult(merchant.getUserAccount(),RESULT_SUCCESS);
			recordDao.deleteByAccountAndResult(merchant.getUserAccount(),RESULT_SUCCESS1);
		}else if(currentTab == TAB_FAILURE) {
			saveUpdateTime("transaction_list_failure_updated");
			failureRefreshView.setLastUpdateTxt(getUpdateTime("transaction_list_failure_updated"));
			RecordListDao.getInstance(this).deleteByAccountAndResult(merchant.getUserAccount(),RESULT_FAILURE);
		}else if(currentTab == TAB_QR){
			saveUpdateTime("last_updated");
			qrRefreshView.setLastUpdateTxt(getUpdateTime("last_updated"));
			QrOrderDao.getInstance(this).deleteByAccount(merchant.getUserAccount());
		}
    	
    }
    
    /**
     * Keys are prefixed with the merchant's user id, so each user has separate timestamps; a
     * missing key gives an empty label.
     */
    private String getUpdateTime(String key) {
		return AppPreferences.getPreferences(this).getString(merchant.getUserId()+key, "");
	}

	/**
	 * Stores the current local time as yyyy-MM-dd HH:mm:ss; commit writes synchronously, so the
	 * label read right after sees the new value.
	 */
	private void saveUpdateTime(String key) {
		SharedPreferences preferences = AppPreferences.getPreferences(this);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		preferences.edit().putString(merchant.getUserId()+key, time).commit();
	}

	final void showOperationFailed() {
		dismissProgress();
		showMessage(R.string.operation_failed);
	}
	
	/**
	 * Unless loadMode is 2, hides all three lists, not just the current one, shows the empty view
	 * and clears the current tab's cache. With loadMode 2 the rows already shown stay and only a
	 * no-more-data message appears.
	 */
	final void showNoData() {
		dismissProgress();
		if (loadMode != 2) {
			emptyTextView.setVisibility(View.VISIBLE);
			emptyHintView.setVisibility(View.VISIBLE);
			successRefreshView.setVisibility(View.GONE);
			failureRefreshView.setVisibility(View.GONE);
			qrRefreshView.setVisibility(View.GONE);
			clearTabCache();
		} else {
			showMessage(R.string.no_more_data);
		}
	}

	/**
	 * progressDialog must already exist here, since isShowing is called on it. The current tab is
	 * redrawn from the cache, then pending scroll restores run for all three lists. The method
	 * ends by dismissing progress and completing the refresh.
	 */
	private void showRecords() {
		if (!pageLoading && !progressDialog.isShowing()) {
			progressDialog = showProgress(getString(R.string.loading));
	    	progressDialog.show();
		}
		if (currentTab == TAB_SUCCESS) {
			showCachedRecords(RESULT_SUCCESS, successRefreshView, successListView, successAdapter, successRecords,successCount);
		}else if (currentTab == TAB_FAILURE) {
			showCachedRecords(RESULT_FAILURE, failureRefreshView, failureListView, failureAdapter, failureRecords,failureCount);
		}else if (currentTab == TAB_QR) {
			showCachedQrRecords();
		}
		
		if (restoreSuccessPos) {
			restoreSuccessPos = false;
			successListView.setSelection(successScrollPos);
		}
		if (restoreFailurePos) {
			restoreFailurePos = false;
			failureListView.setSelection(failureScrollPos);
		}
		if (restoreQrPos) {
			restoreQrPos = false;
			qrListView.setSelection(qrScrollPos);
		}
		dismissProgress();
		completeRefresh();
	}

	/**
	 * Detail screen for order types other than 2 and 3; only the serial and status are passed, not
	 * the order object.
	 */
	private void openQrOrder(String serial,int orderStatus) {
		Intent it = new Intent(this, QrOrderInfoActivity.class);
		it.putExtra("qr_order_state", 2);
		it.putExtra("orderSerial", serial);
		it.putExtra("qr_order_status", orderStatus);
		startActivity(it);

	}

	/**
	 * Ignores loadMode and the page state: it always loads the first ten rows through loadRecords,
	 * which goes to the server only if the cache is empty.
	 */
	final void fetchMore() {
		if (!pageLoading) {
			progressDialog = showProgress(getString(R.string.loading));
			progressDialog.show();
			AppLog.debug(TAG, "refreshing ...");
		}
		loadRecords("0", "10");
	}

	/**
	 * Mirror of showCachedRecords for QR orders; it also overwrites qrRecords with the cached
	 * list.
	 */
	private void showCachedQrRecords() {
		qrRecords = QrOrderDao.getInstance(this).listByAccount(merchant.getUserAccount());
		if (qrRecords != null && qrRecords.size() > 0) {
			emptyTextView.setVisibility(View.GONE);
			emptyHintView.setVisibility(View.GONE);
			qrRefreshView.setVisibility(View.VISIBLE);
			qrAdapter.setItems(qrRecords);
			if (savedPosition != -1) {
				qrListView.setSelectionFromTop(savedPosition, 0);
				savedPosition = -1;
			}
			showLoadedCount(qrCount);
		}
	}
	
}
