package com.torderel.torderel;

import android.os.Handler;

import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.util.CommonUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads the update package to ApkUpdateHelper.getApkPath: 1070 with the progress text every
 * fifth read, 1071 when written, then the MD5 check (1073/1074); 1072 when the download fails.
 */
class ApkDownloadThread extends Thread {
	final UpdateInfo updateInfo;
	final BaseActivity activity;
	final Handler handler;

	ApkDownloadThread(UpdateInfo updateInfo, BaseActivity activity, Handler handler) {
		this.updateInfo = updateInfo;
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(updateInfo.getFileUrl()));
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
			}
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream out = new FileOutputStream(ApkUpdateHelper.getApkPath(activity));
			try {
				byte[] buf = new byte[1024];
				int ch;
				int count = 0;
				int reads = 0;
				while ((ch = is.read(buf)) != -1) {
					out.write(buf, 0, ch);
					count += ch;
					if ((reads++) % 5 == 0) {
						handler.sendMessage(handler.obtainMessage(Consts.UPGRADE_DOWNLOAD_CHANGEBTNTEXT, String.format(
								activity.getString(R.string.update_download),
								CommonUtils.calcPercent(count + "", length + ""))));
					}
				}
				out.flush();
			} finally {
				out.close();
				is.close();
			}
			handler.sendMessage(handler.obtainMessage(Consts.UPGRADE_DOWNLOAD_VERIFY));
			ApkUpdateHelper.checkMd5(activity, updateInfo, handler);
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(Consts.UPGRADE_DOWNLOAD_ERROR));
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
