package com.torderel.torderel.util;

import java.io.File;
import java.io.IOException;

import android.content.Context;

/**
 * Other name of StorageUtil.getAppDir, for a caller that does not catch IOException: falls back
 * to the internal files dir.
 */
public class StorageUtils {

	public static File getAppDir(Context context) {
		try {
			return StorageUtil.getAppDir(context);
		} catch (IOException e) {
			return context.getFilesDir();
		}
	}
}
