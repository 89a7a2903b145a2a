/*
 * Builds the "more" menu screen. It shows the installed version and hides the new-version marker
 * unless both the stored upgrade flag and AppState.goodsCountA equal 1. Every item's click goes
 * through one onClick switch. The version item disables itself, shows a progress dialog and starts
 * an update check through ApiClient with a MoreQueryCallback. showUpdateDialog turns the item back
 * on and hands the dialog it builds to the hosting MainTabActivity's exitDialog field; the two
 * notice methods attach listeners that receive this activity.
 */
package com.torderel.torderel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.androidquery.AQuery;
import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.ui.MessageDialog;
import com.umeng.a.a_2;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The parent activity, cast in initViews; the cast throws if this screen is hosted by any
	 * other activity type, and showUpdateDialog writes into its exitDialog field.
	 */
	MainTabActivity mainTab;
	Handler updateHandler;
	AQuery query;
	/**
	 * Update details passed to ApkUpdateHelper in showUpdateDialog; like mainTab and query it is
	 * package-private, so other classes in this package can read or set it.
	 */
	UpdateInfo updateInfo;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initViews();
        bindListeners();
    }

	/**
	 * Must run before bindListeners, since that method and every later query call use the AQuery
	 * created here.
	 */
	private void initViews() {
		updateHandler = new MoreHandler(this);
    	mainTab = (MainTabActivity) getParent();
    	query = new AQuery(this);
    	// 借助Query显示界面的标题信息
    	query.id(R.id.text_view_title).text(R.string.title_activity_more);
    	// 提取出当前的软件版本
    	PackageManager packageManager = getPackageManager();
    	PackageInfo packageInfo;
    	try {
    		// Flags 0 reads only basic info for this app's own package; if the lookup fails, the
    		// error is logged and the version text keeps its layout default.
    		packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
    		query.id(R.id.more_version_text).text("V" + packageInfo.versionName);
    	} catch (PackageManager.NameNotFoundException e) {
    		AppLog.error(e.toString());	
    	}
    	
    	// 读取是否有新版本的标记
    	SharedPreferences pref = AppPreferences.getPreferences(MoreActivity.this);
    	// The marker stays only when the flag is 1 and goodsCountA is 1; a missing flag reads as
    	// 0, so a fresh install hides the marker and shows the up-to-date text.
    	if (pref.getInt("UPGRADE_FLG_HASUPGRADE", 0) != 1
    			|| AppState.goodsCountA != 1){
    		query.id(R.id.more_new_flg_text).gone();
    		query.id(R.id.more_version_item_arrow).text(R.string.more_is_newest_version);
    	}
	}

	private void bindListeners() {
    	query.id(R.id.more_suggestion).clicked(this);
    	query.id(R.id.more_kefu).clicked(this);
    	query.id(R.id.more_help).clicked(this);
    	query.id(R.id.more_agreement).clicked(this);
    	query.id(R.id.more_partner).clicked(this);
    	query.id(R.id.more_version).clicked(this);
	}
	
	@Override
    public void onClick(View v) {
    	// Every branch except the agreement one first passes this activity, an event key and a
    	// string resource to a_2.a before acting.
    	switch (v.getId()) {
    	case R.id.more_suggestion:
    		a_2.a(this, "suggest", getString(R.string.umeng_suggest));
    		startActivity(new Intent(this, SuggestionActivity.class));
    		break;
    	case R.id.more_partner: {
    		a_2.a(this, "share", getString(R.string.umeng_share));
    		Intent intent = new Intent(Intent.ACTION_SEND);  
    		intent.setType("text/plain");
    		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));//设置主题  
    		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));//设置分享内容  
    		startActivity(Intent.createChooser(intent, getTitle())); //设置分享列表的标题，并且每次都显示分享列表
    		break;
    	}
    	case R.id.more_kefu: {
    		a_2.a(this, "about", getString(R.string.umeng_about_service));
    		// 拨打客服电话
    		Intent intent = new Intent(Intent.ACTION_DIAL);
    		intent.setData(Uri.parse("tel:5550100"));
    		startActivity(intent);
    		break;
    	}
    	case R.id.more_agreement:
    		startActivity(new Intent(this, AgreementReadActivity.class));
    		break;
    	case R.id.more_version:
    		a_2.a(this, "about", getString(R.string.umeng_about_version));
    		// Disabled while the check runs so repeated taps cannot start parallel checks;
    		// showUpdateDialog sets it back to enabled.
    		query.id(R.id.more_version).enabled(false);
    		// Stored in the inherited progressDialog field so showUpdateDialog can hand the same
    		// dialog to ApkUpdateHelper.
    		progressDialog = showProgress(getString(R.string.check_update));
    		progressDialog.show();
    		checkForUpdate();
    		break;
    	case R.id.more_help:
    		a_2.a(this, "help", getString(R.string.umeng_help));
    		startActivity(new Intent(this, HelpActivity.class));
    		break;
    	default:
    		break;
    	}
    }
	
	private void checkForUpdate() {
    	// Sends device info, the current version name and an empty final argument; the reply goes
    	// to a MoreQueryCallback that holds this activity.
    	ApiClient.checkClientUpdate(this, new MoreQueryCallback(this), CommonUtils.getDeviceInfo(), CommonUtils.getVersionName(this), "");
    }
	
	/**
	 * Re-enables the version item, then builds the update dialog with the current updateInfo,
	 * progress dialog and two listeners, both bound to this activity.
	 */
	final void showUpdateDialog() {
		query.id(R.id.more_version).enabled(true);
		mainTab.exitDialog = ApkUpdateHelper.showUpdateDialog(this, updateInfo, progressDialog, onSendIntentOnClickListener(), onClickListener());
    }

	final void showUpToDateNotice() {
    	// Message is prefix + version + suffix, e.g. version "2.1" gives the prefix string, then
    	// "2.1", then the suffix string.
    	String versionName = CommonUtils.getVersionName(this);
    	StringBuffer message = new StringBuffer();
    	message.append(getString(R.string.unionpay_update_prefix))
    		.append(versionName)
    		.append(getString(R.string.unionpay_update_suffix));
    	MessageDialog noticeDialog = new MessageDialog(
    			this, R.style.formDialogTheme);
		noticeDialog.setTitle(R.string.unionpay_notice);
		noticeDialog.setMessage(message.toString());
		// Not cancelable, so the dialog closes only through the extra-button listener, which
		// receives both this activity and the dialog.
		noticeDialog.setCancelable(false);
		noticeDialog.setExtraButtonListener(new MoreEnableAfterDismissListener(this, noticeDialog));
		noticeDialog.show();
    }

	final void showNoticeDialog(int messageResId) {
    	// Uses the default style and leaves cancelable unchanged, unlike showUpToDateNotice.
    	MessageDialog noticeDialog = new MessageDialog(this);
		noticeDialog.setMessageRes(messageResId);
		noticeDialog.setExtraButtonListener(new MoreEnableAfterDismissAltListener(this, noticeDialog));
		noticeDialog.show();
    }

	private View.OnClickListener onSendIntentOnClickListener() {
	    return new MoreDismissAndEnableListener(this);
    }
	
	private View.OnClickListener onClickListener() {
	    return new MoreRefreshListener(this);
    }
}
