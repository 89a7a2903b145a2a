/*
 * Background service that starts a client-update check as soon as it is created and passes the
 * result to a ServiceUpgradeCallback built around this service. Its package-private methods let
 * other classes of the package act on that result. They can broadcast the upgrade and stop the
 * service, save or clear a server notice, reset the upgrade flags, or delete merge preference
 * files. State is shared through AppPreferences. MainTabActivity reads UPGRADE_FLG_HASUPGRADE to
 * choose its More icon.
 */
package com.torderel.torderel;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.torderel.torderel.model.AppInfo;
import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.AppPreferences;
import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenerUpgradeService extends Service {

	/**
	 * Sends the broadcast with upgrade=1 and the current upgradeInfo as "param". It then commits
	 * UPGRADE_FLG_HASUPGRADE=1 and stops the service, so this is the last step of the service's
	 * work.
	 */
	final void notifyUpgrade() {
        Intent intent = new Intent();
        intent.setAction("com.torderel.torderel.iupgradeservice");
        intent.putExtra("upgrade", 1);
        intent.putExtra("param", upgradeInfo);
        sendBroadcast(intent);
        SharedPreferences.Editor editor = AppPreferences.getPreferences(this)
                .edit();
        editor.putInt("UPGRADE_FLG_HASUPGRADE", 1).commit();
        stopSelf();
    }
		
		
	/**
	 * Stores the server notice, re-encoded as JSON, under the "notification" preference only when
	 * hasNotification is 1 and id, title and message are all non-blank. Every other case writes an
	 * empty string, so an older notice is overwritten. AppState.goodsCountC is set to 1 on every
	 * path.
	 */
	final void saveNotification(JSONObject jsonObj) {
		SharedPreferences p = AppPreferences.getPreferences(this);

		int ok = JsonUtil.optInt(jsonObj, keyHasNotification);
		if (ok == 1) {
			String id = JsonUtil.optString(jsonObj, keyNotificationId);
			String title = JsonUtil.optString(jsonObj, keyNotificationTitle);
			String content = JsonUtil.optString(jsonObj, keyNotificationMsg);
			
			// Unescaping runs before the punctuation pass, so newlines restored here are not
			// touched by the replacements below.
			content = CommonUtils.unescapeNewlines(content);

			if (CommonUtils.isValidString(content)) {
				// Turns full-width punctuation into ASCII followed by a space. For example,
				// "Hello，world。" becomes "Hello, world. ". The enumeration comma becomes a slash
				// with no space.
				content = content.replaceAll("，", ", ").
						replaceAll("。", ". ").
						replaceAll("：", ": ").
						replaceAll("！", "! ").
						replaceAll("、", "/").
						replaceAll("；", "; ");
			}

			if (CommonUtils.isValidString(id) && CommonUtils.isValidString(title)
					&& CommonUtils.isValidString(content)) {
				// The keys written here are the same literal names as the key fields read above,
				// so the stored object mirrors the server's field names.
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject();
					jsonObject.put("notificationId", id);
					jsonObject.put("notificationTitle", title);
					jsonObject.put("notificationMsg", content);
				} catch (JSONException e) {
					AppLog.print(e.toString());
				}
				p.edit().putString("notification", jsonObject.toString()).commit();
			} else {
				p.edit().putString("notification", "").commit();
			}
		} else {
			p.edit().putString("notification", "").commit();
		}
		AppState.goodsCountC = 1;
	}
	

	
	/**
	 * Clears both upgrade flags in one commit. With HASUPGRADE at 0,
	 * MainTabActivity.updateLoginState shows the default More icon.
	 */
	final void resetUpgradeFlags() {
		SharedPreferences.Editor editor = AppPreferences
				.getPreferences(this).edit();
		editor
				.putInt("UPGRADE_FLG_HASUPGRADE", 0)
				.putInt("UPGRADE_FLG_SHOWDIALOGED", 0).commit();
	}
	
	/**
	 * Deletes seven preference XML files by name under the app's shared_prefs directory, skipping
	 * any that do not exist. The path is built from the package name, and the results of delete
	 * are not checked.
	 */
	final void deleteMergeFiles(){
		File ssf = new File("/data/data/" + this.getPackageName().toString()
				+ "/shared_prefs", "superTransferMerge.xml");
		if (ssf.exists()) {
			ssf.delete();
		}
		File tf = new File("/data/data/" + this.getPackageName().toString()
				+ "/shared_prefs", "transferMerge.xml");
		if (tf.exists()) {
			tf.delete();
		}
		File tmbf = new File("/data/data/" + this.getPackageName().toString()
				+ "/shared_prefs", "transferMainBankMerge.xml");
		if (tmbf.exists()) {
			tmbf.delete();
		}
		File wf = new File("/data/data/" + this.getPackageName().toString()
				+ "/shared_prefs", "waterMerge.xml");
		if (wf.exists()) {
			wf.delete();
		}
		File ef = new File("/data/data/" + this.getPackageName().toString()
				+ "/shared_prefs", "electricityMerge.xml");
		if (ef.exists()) {
			ef.delete();
		}
		File gf = new File("/data/data/" + this.getPackageName().toString()
				+ "/shared_prefs", "gasMerge.xml");
		if (gf.exists()) {
			gf.delete();
		}
		File bbs = new File("/data/data/" + this.getPackageName().toString()
				+ "/shared_prefs", "broadbandShangHaiMerge.xml");
		if (bbs.exists()) {
			bbs.delete();
		}
	}
	
	/**
	 * Sends the asynchronous update request with the device info, the current version name and the
	 * literal "fold". The reply goes to a ServiceUpgradeCallback that holds this service.
	 */
	private void startUpgradeCheck() {
		ApiClient.checkClientUpdate(this, new ServiceUpgradeCallback(this),
				CommonUtils.getDeviceInfo(), CommonUtils
						.getVersionName(this), "fold");
	}
	
	
	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
        // The handler, list and map are created before startUpgradeCheck sends the request, so
        // they already exist when anything reacts to the reply.
        handler = new UpgradeHandler(this);
        notificationList = new ArrayList<AppInfo> ();
        notifyIdMap = CommonUtils.getHomeIconMap(this);
        startUpgradeCheck();
	}
	
	
	/**
	 * Starts as an empty UpdateInfo, so notifyUpgrade never puts a null "param" even if nothing
	 * replaced it.
	 */
	UpdateInfo upgradeInfo = new UpdateInfo();
	ArrayList<AppInfo> notificationList;
    Handler handler;
	HashMap<String, Integer> notifyIdMap;
   
	/**
	 * Field names read from the server JSON in saveNotification.
	 */
	private String keyHasNotification = "hasNotification";
	private String keyNotificationId = "notificationId";
	private String keyNotificationTitle = "notificationTitle";
	private String keyNotificationMsg = "notificationMsg";
	
}
