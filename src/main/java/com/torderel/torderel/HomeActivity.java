/*
 * Builds the home screen: a paged grid of app tiles, taken from a stored app table or a built-in
 * default set, and sends each tapped tile's numeric app id to the screen it opens. Most tiles
 * first pass ensureLoggedIn. Some also record pendingAction and launchPending and ask ApiClient
 * for the login status, with replies going to homeHandler. The package-visible final methods, most
 * of which take a Message and cast its obj, are left open for classes such as HomeHandler, which
 * is built with this activity. On resume, the AppState flags goodsCountB and goodsCountC decide
 * whether to reload the tiles or show a stored notification.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dorrimex.SplashScreen;
import com.dorrimex.util.AppUtil;
import com.torderel.torderel.dao.AppInfoDao;
import com.torderel.torderel.model.AppInfo;
import com.torderel.torderel.model.PageInfo;
import com.torderel.torderel.model.PaymentConfirmModel;
import com.torderel.torderel.model.RecordInfo;
import com.torderel.torderel.ui.GridAdapter;
import com.torderel.torderel.ui.HorizontalPager;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.ui.OnSlideListener;
import com.torderel.torderel.ui.PageIndicator;
import com.torderel.torderel.ui.UpgradeManager;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.DialogHelper;
import com.torderel.torderel.util.JsonUtil;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

	private final static String LOGTAG = "HomeActivity";
	/**
	 * Holds the app code that launchPendingAction should open once the login check comes back; it
	 * stays 0 until a tile sets it, and 0 matches no case.
	 */
	private int pendingAction;
	/**
	 * Set together with pendingAction; onResume clears it only for the codes 1001005, 1001006 and
	 * 1001007.
	 */
	private boolean launchPending = false;
	private ArrayList<AppInfo> appList;
	private HorizontalPager appPager;
	LinearLayout indicatorLayout;
	/**
	 * Created in initState before loadApps, because both GridAdapter and the ApiClient calls
	 * receive this handler.
	 */
	private Handler homeHandler;

	PageIndicator pageIndicator;
	private HomeReceiver refreshReceiver;
	private UpgradeManager upgradeManager;

	private OnSlideListener pagerSwitchListener = new HomeSelectListener(this);

	/**
	 * Does not open the screen itself: it records code 1001005 and asks for the login status, and
	 * launchPendingAction opens the screen later.
	 */
	private void openGewara() {
		a_2.a(this, "movie_gewara", getString(R.string.movie_gewara));
		a_2.b(this, "movie_gewara",
				getString(R.string.movie_gewara_click));
		launchPending = true;
		pendingAction = 1001005;
		startLoginFlow();
	}

	private void openCreditQuery() {
		AppState.tabIndex = 1001003;
		startActivity(new Intent(this, CreditFavoriteActivity.class));
		a_2.a(this, "credit", getString(R.string.credit_report_id));
	}

	private void openPhoneRecharge() {
		a_2.a(this, "phone_recharge",
				getString(R.string.phone_recharge));
		AppState.tabIndex = 1001002;
		startActivity(new Intent(this, PhoneRechargeActivity.class));
	}

	/**
	 * The swipe screen opens only when checkDeviceReady passes, carrying a PaymentConfirmModel
	 * with swipe type 1 under the extra "param".
	 */
	private void openBalanceQuery() {
		a_2.a(this, "balance", getString(R.string.balance_query_id));
		if (checkDeviceReady()) {
			PaymentConfirmModel paymentModel = new PaymentConfirmModel();
			AppState.tabIndex = 1001001;
			paymentModel.setSwipeType(1);
			Intent intent = new Intent(this, SwipeCardActivity.class);
			intent.putExtra("param", paymentModel);
			startActivity(intent);
		}
	}

	/**
	 * Reads a JSON notification kept in preferences and shows it at most once per id. Shown ids
	 * are kept in "notification_str" as a comma-terminated list; for example, with "3," stored and
	 * id 5, "5," is not found, so the list becomes "3,5," and the dialog opens.
	 */
	private void showNotificationOnce() {
		SharedPreferences prefs = AppPreferences.getPreferences(this);
		String str = prefs.getString("notification", "");

		if (CommonUtils.isValidString(str)) {
			JSONObject notifyJsonObj = JsonUtil.parseJsonObjectQuietly(str);

			String notificationStr = prefs.getString("notification_str", "");
			String compareStr = JsonUtil.optString(notifyJsonObj, "notificationId")
					+ ",";

			if (!notificationStr.contains(compareStr)) {
				notificationStr += compareStr;
				// The id is saved before the dialog is shown, so it still counts as seen if the
				// user leaves the screen without confirming.
				prefs.edit().putString("notification_str", notificationStr)
						.commit();
				showNoticeDialog(
						JsonUtil.optString(notifyJsonObj, "notificationTitle"),
						JsonUtil.optString(notifyJsonObj, "notificationMsg"), null);
			}
		}

		// Set to 2 whether or not anything was shown, so onResume, which checks for 1, does not
		// call this again unless something resets the flag.
		AppState.goodsCountC = 2;
	}

	/**
	 * The progress dialog opens before the login-dependent request is sent; the reply goes to
	 * homeHandler through NoCardStateCallback.
	 */
	private void queryAccountAndShow() {
		if (ensureLoggedIn()) {
			progressDialog = showProgress(getString(R.string.querying));
			progressDialog.show();
			checkAccountLoaded();
		}
	}

	private void checkAccountLoaded() {
		// With no merchant loaded, no request is sent.
		if (merchant != null) {
			ApiClient.noCardTransferUserRegInfo(this, new NoCardStateCallback(homeHandler),
					merchant.getSesskey(), merchant.getCardNum());
		}
	}

	/**
	 * Sends the stored session key to ApiClient.checkLogStatus, with the reply going to
	 * homeHandler; the caller must set pendingAction first.
	 */
	private void startLoginFlow() {
		if (ensureLoggedIn()) {
			progressDialog = showProgress(getString(R.string.querying));
			progressDialog.show();
			ApiClient.checkLogStatus(this, homeHandler, merchant.getSesskey());
		}
	}

	/**
	 * Reports at most once per install when the named package is installed; the boolean saved with
	 * commit stops any later report.
	 */
	private void reportWeixinStatistics() {
		boolean hasWeixinInstalled = CommonUtils.isPackageInstalled(this,
				"com.tencent.mm");

		SharedPreferences sp = AppPreferences.getPreferences(this);
		boolean weixinPerferenceFlag = sp.getBoolean(
				"weixin_statistics_flag", false);

		if (hasWeixinInstalled && !weixinPerferenceFlag) {
			a_2.a(this,
					"app_statistics",
					String.format(getString(R.string.weixin_statistics_value),
							getString(R.string.weixin_statistics_id)));

			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("weixin_statistics_flag", true);
			editor.commit();
		}
	}

	/**
	 * Opens the screen recorded in pendingAction. Codes 1001006, 1001007 and 1001054 all open
	 * ParterWapActivity, differing only in the exit-menu text and host extras. Any other value
	 * does nothing, and pendingAction is not reset here.
	 */
	final void launchPendingAction() {
		switch (pendingAction) {
		case 10000:
			startActivity(new Intent(this, ParterTest.class));
			break;

		case 1001005:
			// 格瓦拉电影票
			AppUtil.setPackageName("com.torderel.torderel");
			AppState.tabIndex = 1001005;
			Intent intent = new Intent(this, SplashScreen.class);
			// Carries the account, device id and user id list built by buildLoginParams, so
			// merchant must not be null here.
			intent.putStringArrayListExtra("IBOXPAYLOGINPARAM",
					buildLoginParams());
			startActivity(intent);
			break;

		case 1001006:
			AppState.tabIndex = 1001006;
			Intent wap500wan = new Intent(this, ParterWapActivity.class);
			wap500wan.putExtra("parter_wap_exit_menu",
					getString(R.string.menu_parter_500wan_exit));
			wap500wan
			.putExtra("parter_wap_host", "http://3g.lottery.example/partner/login");
			startActivity(wap500wan);

			break;

		case 1001007:
			AppState.tabIndex = 1001007;
			Intent jiuxianWap = new Intent(this, ParterWapActivity.class);
			jiuxianWap.putExtra("parter_wap_exit_menu",
					getString(R.string.menu_parter_jiuxian_exit));
			jiuxianWap.putExtra("parter_wap_host",
					"http://m.liquor.example/partner_api/loginPartner");
			startActivity(jiuxianWap);

			break;

		case 1001054:
			AppState.tabIndex = 1001054;
			Intent fastPay = new Intent(this, ParterWapActivity.class);
			fastPay.putExtra("parter_wap_exit_menu",
					getString(R.string.menu_no_box_fast_pay_exit));
            fastPay.putExtra("parter_wap_host",
            		"http://transfer.example/ReceiveUserInfo.ashx");
			startActivity(fastPay);
			break;

		default:
			break;
		}
	}

	/**
	 * Expects msg.obj to be a non-null RecordInfo; its detail text is shown as a toast only when
	 * valid, and the transfer screen opens either way.
	 */
	final void openNoCardTransfer(Message msg) {
		RecordInfo payResult = (RecordInfo) msg.obj;
		if (CommonUtils.isValidString(payResult.getDetail())) {
			showToast(payResult.getDetail());
		}

		AppState.tabIndex = 1001052;
		Intent intent = new Intent(this, NoCardTransferActvity.class);
		startActivity(intent);
	}

	/**
	 * Shows an unseen notification before the tile acts. For example, notificationId 4 with status
	 * 0 marks status 1 both in AppInfoDao and in memory, then shows the dialog with
	 * HomeUpdateCallback holding the code; the next tap finds status 1 and goes straight to
	 * dispatchAppCode. A null appInfo is ignored, and an appId that is not an integer makes
	 * parseInt throw.
	 */
	final void onAppItemClick(AppInfo appInfo) {
		if (appInfo != null) {
			int appItemCode = Integer.parseInt(appInfo.getAppId());
			int notificationId = appInfo.getNotificationId();
			int status = appInfo.getNotificationStatus();
			if (notificationId != 0 && status == 0) {
				AppInfoDao.getInstance(this)
				.updateNotificationStatus(appItemCode + "", 1);
				appInfo.setNotificationStatus(1);
				showNoticeDialog(appInfo.getNotificationTitle(),
						appInfo.getNotificationMsg(),
						new HomeUpdateCallback(this,appItemCode));
			} else {
				dispatchAppCode(appItemCode);
			}
		}
	}

	/**
	 * The callback can be null, as showNotificationOnce passes it; the first button listener is
	 * always null here.
	 */
	private void showNoticeDialog(String title, String message,
			StringsConsumer callback) {
		MessageDialog dialog = new MessageDialog(this, R.style.CustomDialog);
		dialog.setTitleWithIcon(title, 0);
		dialog.setMessage(message);
		dialog.setButtonListeners(null, new HomeDialogConfirmListener(this, dialog, callback));
		dialog.show();
	}

	/**
	 * Values go in at fixed positions 0, 1 and 2 (account, device id, user id), so any reader of
	 * this list depends on that order; merchant must be set.
	 */
	private ArrayList<String> buildLoginParams() {
		ArrayList<String> loginParams = new ArrayList<String>();
		loginParams.add(0, merchant.getAccount());
		loginParams.add(1, CommonUtils.getDeviceId());
		loginParams.add(2, merchant.getUserId());
		AppLog.debug(LOGTAG, loginParams.toString());
		return loginParams;
	}

	/**
	 * Like openNoCardTransfer, but it forwards the whole RecordInfo as the "payResult" extra to
	 * SignedStateActivity.
	 */
	final void showSignedState(Message msg) {
		RecordInfo signedInfo = (RecordInfo) msg.obj;
		if (CommonUtils.isValidString(signedInfo.getDetail())) {
			showToast(signedInfo.getDetail());
		}
		Intent intent = new Intent(this, SignedStateActivity.class);
		intent.putExtra("payResult", signedInfo);
		startActivity(intent);
	}

	private void bindViews() {
		appPager = (HorizontalPager) findViewById(R.id.horizontal_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
	}

	/**
	 * Closes the progress dialog and shows msg.obj as text, passing the updated_failed string as
	 * the fallback.
	 */
	final void showUpdateFailed(Message msg) {
		dismissProgress();
		DialogHelper.showToastWithFallback(this, (String) msg.obj,
				R.string.updated_failed);
	}

	/**
	 * A null reply means no usable response, so the progress dialog closes and a network error is
	 * shown. A valid app code opens TransferMainBanksActivity. Otherwise the detail text or a
	 * default error is shown, and NoCardTransferActvity opens.
	 */
	final void handleNoCardState(Message msg) {
		RecordInfo nocardTransfer = (RecordInfo) msg.obj;
		if (nocardTransfer == null) {
			dismissProgress();
			showMessage(R.string.network_error);
			return;
		}
		if (CommonUtils.isValidString(nocardTransfer.getAppCode())) {
			AppState.tabIndex = 1001052;
			Intent intent = new Intent(this, TransferMainBanksActivity.class);
			startActivity(intent);
		} else {
			String str = nocardTransfer.getDetail();
			if (CommonUtils.isValidString(str)) {
				showToast(str);
			} else {
				showMessage(R.string.nocard_transfer_error_msg);
			}

			AppState.tabIndex = 1001052;
			Intent intent = new Intent(this, NoCardTransferActvity.class);
			startActivity(intent);
		}
	}

	/**
	 * Code 1001020 is handled before the login check, so that tile works while logged out; every
	 * other code needs ensureLoggedIn, and unknown codes fall to the empty default.
	 */
	final void dispatchAppCode(int appItemCode) {
		if ((appItemCode == 1001020)) {// 盒子购买
			AppState.tabIndex = 1001020;
			Intent intent = new Intent(this, GoodsPurchaseActivity.class);
			startActivity(intent);
			a_2.a(this, "boxbuy", getString(R.string.buy_box_id));
			a_2.b(this, "boxbuy", getString(R.string.buy_box_value));
			return;
		}

		if (ensureLoggedIn()) {
			switch (appItemCode) {
			case 1001001:// 余额查询

				openBalanceQuery();
				break;
			case 1001002:// 手机充值

				openPhoneRecharge();
				break;

			case 1001003:// 征信查询

				openCreditQuery();
				break;
			case 1001005:// 格瓦拉电影票

				openGewara();
				break;
			case 1001006:

				open500wan();
				break;

			case 1001007:

				openJiuxian();
				break;

			case 1001008:// qrpos更多

				startQrCapture();
				break;

			case 1001022:

				openGameRecharge();
				break;

			case 1001010:// qq充值

				openQQRecharge();
				break;

			// Unlike most cases, 9999001 and 9999002 leave AppState.tabIndex unchanged.
			case 9999001:// 融合转账/充值

				Intent intentTransfer = new Intent(this,
						TransferMergeActivity.class);
				startActivity(intentTransfer);
				break;

			case 9999002:// 融合收款

				Intent intent9999002 = new Intent(this, PayMergeActivity.class);
				startActivity(intent9999002);
				break;

			case 1001053:// 支付宝充值

				AppState.tabIndex = 1001053;
				Intent intentZhifubao = new Intent(this,
						ZhiFuBaoActivity.class);
				startActivity(intentZhifubao);
				break;

			case 1001052:// 无卡快捷借记转账

				queryAccountAndShow();
				break;

			case 1001054:// 无卡快捷转账
				openFastPay();
				break;

			default:
				break;
			}
		}
	}

	final void showResultText(Message msg) {
		dismissProgress();
		DialogHelper.showTextToast(this, (String) msg.obj);
	}

	/**
	 * homeHandler must exist before loadApps, since the grid adapters built there receive it.
	 */
	private void initState() {
		homeHandler = new HomeHandler(this);

		appList = new ArrayList<AppInfo>();
		loadApps();
		appPager.setOnScreenSwitchListener(pagerSwitchListener);
		reportWeixinStatistics();
	}

	/**
	 * Shows the default tiles on first run or after a version upgrade, then saves the current
	 * version code. For example, a stored 12 with current 13 gives defaults and stores 13; a
	 * stored 13 reads the tiles from the database instead.
	 */
	private void loadApps() {
		SharedPreferences sp = AppPreferences.getPreferences(this);
		if (sp.getInt("Guide_VERCODE", 0) < CommonUtils
				.getVersionCode(this)) {
			addDefaultApps();
			initAppViews();
			sp.edit()
			.putInt("Guide_VERCODE",
					CommonUtils.getVersionCode(this)).commit();
		} else {
			loadStoredApps();
		}
	}

	/**
	 * The order of the calls is not the sort order: 1001010 is added fourth with sort 6, and
	 * 1001006 is added tenth with sort 3. homeIconMap must contain every id, or intValue throws on
	 * a null.
	 */
	private void addDefaultApps() {
		HashMap<String, Integer> homeIconMap = CommonUtils
				.getHomeIconMap(this);

		addAppItem("1001001",
				homeIconMap.get("1001001").intValue(),
				R.string.app_menu_balance_query, 0);
		addAppItem("9999001",
				homeIconMap.get("9999001").intValue(),
				R.string.menu_transfer_pay, 1);

		addAppItem("1001003",
				homeIconMap.get("1001003").intValue(),
				R.string.app_menu_credit, 2);

		addAppItem("1001010",
				homeIconMap.get("1001010").intValue(), R.string.menu_pay_pay, 6);

		addAppItem("1001002",
				homeIconMap.get("1001002").intValue(),
				R.string.app_menu_cell_phone, 4);

		addAppItem("1001053",
				homeIconMap.get("1001053").intValue(),
				R.string.menu_zhifubao, 5);

		addAppItem("1001022",
				homeIconMap.get("1001022").intValue(),
				R.string.app_menu_box_random, 7);

		addAppItem("9999002",
				homeIconMap.get("9999002").intValue(),
				R.string.menu_nobox_transfer, 8);

		addAppItem("1001005",
				homeIconMap.get("1001005").intValue(),
				R.string.app_menu_gewara, 9);

		addAppItem("1001006",
				homeIconMap.get("1001006").intValue(),
				R.string.app_menu_500wan, 3);

		addAppItem(
				"1001008",
				homeIconMap.get("1001008").intValue(),
				R.string.app_menu_qrpos_more,
				10);

	}

	private void addAppItem(String appId, int resId, int name, int sort) {
		appList.add(new AppInfo(appId, getString(name), 1, sort, resId));
	}

	/**
	 * Rebuilds the tile list from stored rows whose status is not "3", keeping only those with a
	 * positive drawable id; a null or empty result falls back to the defaults.
	 */
	final void loadStoredApps() {
		AppLog.debug(LOGTAG, "getAppInfo");

		appList.clear();
		AppInfoDao appdao = AppInfoDao.getInstance(this);
		ArrayList<AppInfo> list = appdao.listExcludingStatus("3");
		if (list != null && list.size() > 0) {

			for (AppInfo info : list) {
				if (info.getDrawableId() > 0) {
					appList.add(info);
				}
			}

		} else {
			AppLog.debug("getAppInfo 加载默认列表");
			addDefaultApps();
		}

		initAppViews();

		// Moving the flag from 1 to 2 stops onResume from reloading on every return.
		if (AppState.goodsCountB == 1) {
			AppState.goodsCountB = 2;
		}
	}

	/**
	 * The grid height is the page size minus 155 dp worth of pixels, minus 130 more pixels on
	 * smart-bar devices other than "mx2". Each page holds 9 tiles on "mx2" or when getPage() is at
	 * most 320, and 12 otherwise.
	 */
	private void initAppViews() {
		AppLog.debug(LOGTAG, "initAppViews");
		indicatorLayout.removeAllViews();
		appPager.removeAllViews();
		PageInfo pageInfo = CommonUtils.getScreenInfo(this);
		AppLog.debug("高 px " + pageInfo.getPageSize());
		AppLog.debug("高 dp "
				+ CommonUtils.pxToDp(this, pageInfo.getPageSize()));
		int height = pageInfo.getPageSize()
				- CommonUtils.dpToPx(this, 80 + 75);
		if (CommonUtils.hasSmartBar() && !Build.DEVICE.equals("mx2")) {
			height -= 130;
		}
		float pageItemCount = 9;
		if (Build.DEVICE.equals("mx2") || pageInfo.getPage() <= 320) {
			pageItemCount = 9;
		} else {
			pageItemCount = 12;
		}

		AppLog.debug("mArrayListAppInfo.size: " + appList.size());
		AppLog.debug("mArrayList: " + appList.toString());

		// pageItemCount is a float, so the division is not truncated; for example, 11 tiles at 9
		// per page give ceil(1.22) = 2 pages, and at 12 per page give 1 page.
		double pageCount = Math.ceil(appList.size() / pageItemCount);
		pageIndicator = new PageIndicator(this, (int) pageCount, 2);
		pageIndicator.initView();
		indicatorLayout.addView(pageIndicator);

		for (int i = 0; i < pageCount; i++) {
			View view = View.inflate(this, R.layout.home_appgrid, null);
			GridView gridView = (GridView) view.findViewById(R.id.gridview);
			// Each grid gets the full list plus its page index i, along with the per-page count
			// and height used to size its cells.
			gridView.setAdapter(new GridAdapter(this, appList, i,
					homeHandler, (int) pageItemCount, height));
			appPager.addView(view);
		}
	}

	private void openGameRecharge() {
		a_2.a(this, "game", getString(R.string.game_recharge));
		AppState.tabIndex = 1001022;
		startActivity(new Intent(this, GameRechargeActivity.class));
	}

	/**
	 * Follows the same deferred pattern as openGewara, with code 1001006.
	 */
	private void open500wan() {
		a_2.a(this, "500wan", getString(R.string.wan_text_500));
		a_2.b(this, "500wan", getString(R.string.wan_click_500));
		launchPending = true;
		pendingAction = 1001006;
		startLoginFlow();
	}

	/**
	 * Follows the same deferred pattern, but with no a_2 calls; onResume never clears
	 * launchPending for code 1001054.
	 */
	private void openFastPay() {
		launchPending = true;
		pendingAction = 1001054;
		startLoginFlow();
	}

	private void openJiuxian() {
		a_2.a(this, "jiuxian", getString(R.string.liquor_text_jiuxian));
		a_2.b(this, "jiuxian", getString(R.string.lqioor_click_jiuxian));
		launchPending = true;
		pendingAction = 1001007;
		startLoginFlow();
	}

	private void openQQRecharge() {
		a_2.a(this, "qq_recharge",
				getString(R.string.menu_qq_recharge));
		AppState.tabIndex = 1001010;
		startActivity(new Intent(this, QQActivity.class));
	}

	/**
	 * The progress dialog opens before CaptureLaunchThread starts, and onPause closes it if the
	 * activity is left.
	 */
	private void startQrCapture() {
		a_2.a(this, "qrpos", getString(R.string.logo_qrpos_more));
		progressDialog = showProgress(getString(R.string.starting));
		progressDialog.show();
		new CaptureLaunchThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main);
		upgradeManager = new UpgradeManager(this);
		refreshReceiver = new HomeReceiver(this);
		// The receiver is registered before the views are built, and onDestroy unregisters it.
		registerReceiver(refreshReceiver, new IntentFilter(
				"com.torderel.torderel.refresh.app"));
		// bindViews must come before initState, which uses appPager and indicatorLayout.
		bindViews();
		initState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		upgradeManager.release();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
			// Setting the receiver to null keeps a second onDestroy from unregistering it twice.
			refreshReceiver = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppState.goodsCountB == 1) {
			loadStoredApps();
		}

		if (AppState.goodsCountC == 1) {
			showNotificationOnce();
		}

		// For codes 1001005, 1001006 and 1001007, this clears the flag and calls a_2.c with the
		// same key and string, whichever of the three was pending.
		if (this.launchPending
				&& (pendingAction == 1001007
						|| pendingAction == 1001005 || pendingAction == 1001006)) {
			this.launchPending = false;
			a_2.c(this, "jiuxian", getString(R.string.lqioor_click_jiuxian));
		}
	}

}
