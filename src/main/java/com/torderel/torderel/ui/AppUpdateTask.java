/*
 * Listens for an upgrade broadcast, offers the update in a dialog, downloads the package into the
 * app cache, checks its MD5 and opens it for install. The constructor registers UpdateReceiver,
 * which stores the UpdateInfo and shows the dialog. The dialog's button starts a download thread
 * that streams to the cache file and posts progress to mHandler. A second thread then compares
 * MD5s and posts success or failure. mHandler updates the shared dialog on its own thread and
 * calls installUpdater on success, and release unregisters the receiver.
 */
package com.torderel.torderel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;

import com.torderel.torderel.Global;
import com.torderel.torderel.ListenerUpgradeService;
import com.torderel.torderel.MainTabActivity;
import com.torderel.torderel.R;
import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.util.AlertUtil;
import com.torderel.torderel.util.Log;
import com.torderel.torderel.util.Preferences;
import com.torderel.torderel.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppUpdateTask {

	private Context context;
	/**
	 * Set by the receiver before the dialog is shown. validUpdateFile later reads its MD5, so the
	 * download flow depends on a broadcast having arrived first.
	 */
	private UpdateInfo mUpgradeInfo;
	private BaseDialog mUpgradeDialog;
	private UpdateReceiver updateReceiver;
	/**
	 * File name under the app cache directory. downloadFile, getFullFilename and update all build
	 * the same path from it.
	 */
	public static final String UPDATE_SAVENAME = "tordeRel.apk";

	public AppUpdateTask(Context context) {
		this.context = context;
		updateReceiver = new UpdateReceiver();
		IntentFilter intentFilter = new IntentFilter();

		// Only while Global.UPGRADE_CHECKED is 0 does the filter get the upgrade action and the
		// service get started. Otherwise the receiver is registered with an empty filter and
		// receives nothing.
		if (Global.UPGRADE_CHECKED == 0) {
			intentFilter.addAction("com.torderel.torderel.iupgradeservice");
			context.startService(new Intent(context,
					ListenerUpgradeService.class));
		}
		context.registerReceiver(updateReceiver, intentFilter);
	}

	/** Unregisters the update receiver, for the screen that creates the task to call when it is destroyed. */
	public void release() {
		// Pairs with the registration in the constructor. Android throws IllegalArgumentException
		// if the receiver is unregistered twice.
		context.unregisterReceiver(updateReceiver);
	}

	private void showUpgradeDialog(final UpdateInfo info) {
		StringBuffer sb = new StringBuffer();
		sb.append(info.getContent());
		sb.append("\n" + context.getString(R.string.update_size));
		// A missing size falls back to "0". Any other value must be a decimal byte count, or
		// Long.parseLong throws NumberFormatException.
		String s = Util.checkString(info.getFileSize()) ? info.getFileSize()
				: "0";
		sb.append(Formatter.formatFileSize(context, Long.parseLong(s)));
		sb.append(context.getString(R.string.update_tip));
		mUpgradeDialog = DialogFactory.showDialog(context, String.format(
				context.getString(R.string.update_title),
				info.getNewVersion()), 0, sb.toString());
		mUpgradeDialog.setMessageGravity(Gravity.LEFT);
		// Left text 0 keeps the layout's label and a null listener makes the left button just
		// dismiss. The right button starts the download.
		mUpgradeDialog.setButtonPanelVisible(0, null, R.string.download_install,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hides the button panel and shows a disabled submit button that then
						// serves as the progress label.
						mUpgradeDialog.setDownloadBtnVisible();
						mUpgradeDialog.setDownloadBtnText("");
						downloadFile(info.getFileUrl());
					}
				});
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the task. That
	 * thread needs a Looper, and every dialog update from the worker threads passes through here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 1070 carries a progress string, 1071 shows the verifying text, 1073 dismisses and
			// installs, and 1072 dismisses and shows an error toast.
			switch (msg.what) {
			case 1070:
				String downStatus = (String) msg.obj;
				mUpgradeDialog.setDownloadBtnText(downStatus);
				break;
			case 1071:
				mUpgradeDialog
						.setDownloadBtnText(R.string.system_update_verifying_status_text);
				break;
			case 1073:
				mUpgradeDialog.dismiss();
				installUpdater();
				break;
			case 1072:
				mUpgradeDialog.dismiss();
				AlertUtil.showToast(context, R.string.unknow_error);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 下载系统升级包
	 */
	private void downloadFile(final String url) {
		try {
			Thread rel = new Thread() {

				public void run() {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response;
					try {
						response = client.execute(get);
						HttpEntity entity = response.getEntity();
						// May be -1 when the server sends no length. It is passed as-is to
						// Util.getPercentage.
						long length = entity.getContentLength();
						InputStream is = entity.getContent();
						FileOutputStream fileOutputStream = null;
						try {
						if (is != null) {
							File file = context.getCacheDir();
							String cachePath = file.getAbsolutePath() + "/"
									+ UPDATE_SAVENAME;
							chmod("644", cachePath);
							fileOutputStream = new FileOutputStream(cachePath);
							byte[] buf = new byte[1024];
							int ch = -1;
							int count = 0;
							int currCount = 0;
							while ((ch = is.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, ch);
								count += ch;
								// 每 5 次读取刷新一次下载进度
								if ((currCount++) % 5 == 0) {
									Message message = mHandler
											.obtainMessage(1070);
									message.obj = String
											.format(context
													.getString(R.string.update_download),
													Util.getPercentage(
															count + "", length
																	+ ""));
									mHandler.sendMessage(message);
								}
							}
						}
						fileOutputStream.flush();
						} finally {
							// The nested finally blocks close the output stream even if closing
							// the input stream throws.
							try {
								if (is != null) {
									is.close();
								}
							} finally {
								if (fileOutputStream != null) {
									fileOutputStream.close();
								}
							}
						}
						// Verification starts only after both streams are closed, so the MD5
						// covers the fully written file.
						mHandler.sendMessage(mHandler
								.obtainMessage(1071));
						Thread validThread = new Thread(
								new validUpdateFileThread());
						validThread.start();
					} catch (ClientProtocolException e) {
						mHandler.sendMessage(mHandler.obtainMessage(1072));
					} catch (IOException e) {
						mHandler.sendMessage(mHandler.obtainMessage(1072));
					}
				}
			};
			rel.start();
		} catch (Exception e) {
			// Only catches failures in creating or starting the thread. Errors inside run are
			// handled there as message 1072.
			mHandler.sendMessage(mHandler.obtainMessage(1072));
		}
	}

	/**
	 * Runs the shell chmod as a separate process without waiting for it. An IOException from exec
	 * is ignored.
	 */
	public void chmod(String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
		}
	}

	/**
	 * 文件校验线程
	 */
	class validUpdateFileThread implements Runnable {
		public void run() {
			boolean ret = validUpdateFile();
			if (ret) {
				mHandler.sendMessage(mHandler
						.obtainMessage(1073));
			} else {
				mHandler.sendMessage(mHandler
						.obtainMessage(1072));
			}
		}
	}

	/**
	 * 校验文件
	 * 
	 * @return
	 */
	public boolean validUpdateFile() {
		String file = getFullFilename();
		Log.d("Checking md5 of file:" + file);
		String md5 = Util.getFileMD5(file);
		Log.d("file md5:" + md5);
		Log.d("info md5:" + mUpgradeInfo.getMd5());
		// A null digest counts as a failed check. The comparison ignores the case of hex letters.
		return md5 != null
				&& mUpgradeInfo.getMd5().equalsIgnoreCase(md5);
	}

	/**
	 * 获取软件包地址
	 * 
	 * @return
	 */
	public String getFullFilename() {
		File cacheDir = context.getCacheDir();
		String cachePath = cacheDir.getAbsolutePath() + "/" + UPDATE_SAVENAME;
		chmod("644", cachePath);
		return cachePath;
	}

	void installUpdater() {
		// Posting defers update until the current handler message has finished, on the handler's
		// thread.
		mHandler.post(new Runnable() {
			public void run() {
				update();
			}
		});
	}

	void update() {
		File cacheDir = context.getCacheDir();
		String cachePath = cacheDir.getAbsolutePath() + "/" + UPDATE_SAVENAME;
		chmod("644", cachePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the cached APK through a file URI with the package-archive MIME type, so the
		// system installer handles it.
		intent.setDataAndType(Uri.parse("file://" + cachePath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction()
							.equalsIgnoreCase(
									"com.torderel.torderel.iupgradeservice")) {
				int hasUp = intent.getIntExtra("upgrade", 0);
				if (hasUp == 1) {
					SharedPreferences prefs = Preferences.get(context);
					int showed = prefs.getInt(
							"UPGRADE_FLG_SHOWDIALOGED", 0);
					// The flag is committed before the dialog is shown, so the dialog appears only
					// once while the stored flag stays 1.
					if (showed == 0) {
						prefs.edit()
								.putInt("UPGRADE_FLG_SHOWDIALOGED", 1)
								.commit();
						mUpgradeInfo = (UpdateInfo) intent
								.getSerializableExtra("param");
						showUpgradeDialog(mUpgradeInfo);
					}
					// Called for every upgrade broadcast, whether or not the dialog was shown this
					// time.
					MainTabActivity.updateMoreIcon(1);
				}
			}
		}
	}

}
