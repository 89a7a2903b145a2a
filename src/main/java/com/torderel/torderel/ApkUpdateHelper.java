package com.torderel.torderel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;

import com.torderel.torderel.model.UpdateInfo;
import com.torderel.torderel.ui.DialogManager;
import com.torderel.torderel.ui.MessageDialog;
import com.torderel.torderel.util.AppLog;
import com.torderel.torderel.util.CommonUtils;

import java.io.IOException;

public class ApkUpdateHelper {
    static MessageDialog dialog;

    public static MessageDialog showUpdateDialog(final BaseActivity activity, UpdateInfo updateInfo,
                                                 final ProgressDialog progressDialog, View.OnClickListener listener,
                                                 View.OnClickListener cancelListener) {
        activity.dismissProgress();
        StringBuffer message = new StringBuffer();
        message.append(updateInfo.getContent())
               .append("\n" + activity.getString(R.string.label_apk_size))
               .append(Formatter.formatFileSize(
                   activity, Long.parseLong(CommonUtils.isValidString(updateInfo.getFileSize())
                                                            ? updateInfo.getFileSize() : "0")))
               .append(activity.getString(R.string.label_apk_version_size_mb));
        dialog = DialogManager.showDialogWithIcon(activity, String.format(
                activity.getString(R.string.label_update_version), updateInfo.getNewVersion()),
                0, message.toString());
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setButtons(0, listener, R.string.download_install, cancelListener);
        if (activity instanceof HomeActivity) {
            if (updateInfo.getResult() == 2) {
                dialog.disablePositiveButton();
            }
        }
        return dialog;
    }

    public static String getApkPath(Context context) {
        String apkPath = context.getCacheDir().getAbsolutePath() + "/tordeRel.apk";
        chmodFile("644", apkPath);
        return apkPath;
    }

    private static Thread downloadThread;

    public static Thread startDownload(final BaseActivity activity, final UpdateInfo updateInfo,
                                       final Handler handler) {
        // 下载线程，已在运行时直接返回
        if (downloadThread == null || !downloadThread.isAlive()) {
            downloadThread = new ApkDownloadThread(updateInfo, activity, handler);
            downloadThread.start();
        }
        return downloadThread;
    }

    public static void postInstall(Context context, Handler handler) {
        handler.post(new ApkInstallRunnable(context));
    }

    public static void checkMd5(Context context, UpdateInfo updateInfo, Handler handler) {
        String apkPath = getApkPath(context);
        AppLog.debug("Checking md5 of file:" + apkPath);
        String fileMd5 = CommonUtils.fileMd5(apkPath);
        AppLog.debug("file md5:" + fileMd5);
        AppLog.debug("info md5:" + updateInfo.getMd5());
        if (fileMd5 != null && updateInfo.getMd5().equalsIgnoreCase(fileMd5)) {
            handler.sendMessage(handler.obtainMessage(Consts.UPGRADE_DOWNLOAD_INSTALL));
        } else {
            handler.sendMessage(handler.obtainMessage(1074));
        }
    }

    public static void chmodFile(String cmd, String path) {
        try {
            String command = "chmod " + cmd + " " + path;
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
            }
        } catch (IOException e) {
            AppLog.error(e.toString());
        }
    }

    public static void openInstaller(Context context) {
        String apkPath = context.getCacheDir().getAbsolutePath() + "/tordeRel.apk";
        chmodFile("644", apkPath);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + apkPath),
            "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
