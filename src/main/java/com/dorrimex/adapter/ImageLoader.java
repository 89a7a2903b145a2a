package com.dorrimex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.dorrimex.util.AppUtil;
import com.dorrimex.view.LoadImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads remote images through a memory cache and a file cache (gewara/images, the same place
 * LoadImageView uses), named by the hash of the url.
 */
public class ImageLoader {
	public static Map cache = Collections.synchronizedMap(new HashMap());
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private File cacheDir;

	public ImageLoader(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = new File(Environment.getExternalStorageDirectory(), "/gewara/images");
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/** null when the image can't be had. */
	public Bitmap getBitmap(String url) {
		return load(url, null);
	}

	/** Falls back to the default image. */
	public Bitmap getBitmap(String url, Activity activity) {
		return load(url, activity);
	}

	public Bitmap getBitmap(String url, View view) {
		return load(url, view.getContext());
	}

	private Bitmap load(String url, Context context) {
		Bitmap b = url == null ? null : (Bitmap) cache.get(url);
		if (b == null && url != null && url.length() > 0) {
			File f = new File(cacheDir, String.valueOf(url.hashCode()));
			b = decodeFile(f);
			if (b == null) {
				InputStream is = null;
				OutputStream os = null;
				try {
					is = new URL(url).openStream();
					os = new FileOutputStream(f);
					CopyStream(is, os);
					os.close();
					is.close();
					b = decodeFile(f);
				} catch (Exception e) {
					e.printStackTrace();
					closeQuietly(os);
					f.delete();
				} finally {
					closeQuietly(os);
					closeQuietly(is);
				}
			}
			if (b != null) {
				cache.put(url, b);
			}
		}
		if (b == null && context != null) {
			b = BitmapFactory.decodeResource(context.getResources(), AppUtil.getResourceDrawableId("gewara_default_img"));
		}
		return b;
	}

	/** Shows the image in the view when it arrives, if the view's tag still names this url. */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		Bitmap b = url == null ? null : (Bitmap) cache.get(url);
		if (b != null) {
			imageView.setImageBitmap(b);
			return;
		}
		imageView.setImageResource(AppUtil.getResourceDrawableId("gewara_default_img"));
		pool.submit(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url, null);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (bitmap != null && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public static Bitmap decodeFile(File f) {
		return LoadImageView.decodeFile(f);
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buf = new byte[4096];
		for (int n; (n = is.read(buf)) > 0;) {
			os.write(buf, 0, n);
		}
	}
}
