package com.torderel.torderel.util;

import java.io.File;
import java.io.IOException;

import android.content.Context;

/**
 * The app's own writable directory (external files dir when mounted, else internal) and its
 * sub-directories.
 */
public class StorageUtil {

	public static File getAppDir(Context context) throws IOException {
		return getAppDir(context, "");
	}

	public static File getAppDir(Context context, String name) throws IOException {
		File base = CommonUtils.isSdCardMounted() ? context.getExternalFilesDir(null) : null;
		File dir = new File(base != null ? base : context.getFilesDir(), name);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		return dir;
	}

	public static File getAppSubDir(Context context, String name) throws IOException {
		return getAppDir(context, name);
	}

	/** The file extension of a url or path, "" when none. */
	public static String getSimpleName(String url) {
		int dot = url == null ? -1 : url.lastIndexOf('.');
		return dot < 0 || dot < url.lastIndexOf('/') ? "" : url.substring(dot + 1);
	}
}
