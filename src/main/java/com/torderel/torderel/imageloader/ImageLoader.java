/*
 * Loads images into ImageViews in the background, trying in turn an in-memory cache, a file in the
 * cache directory named by EncodeUtil.decodeMd5 of the URL, and a network download. displayImage
 * shows the default image at once, records the URL as the view's latest request and queues a task
 * on a fixed thread pool. The task fills the caches, then posts a message back through its
 * handler. The callback sets the bitmap only if the view still wants that URL, so a reused view
 * never shows a stale image.
 */
package com.torderel.torderel.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torderel.torderel.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private int THREAD_POOL_SIZE = 3;

	private int mScreenWidth = 720;

	private int mScreenHeight = 1280;

	private int mMaxMemCache = 16 * 1024 * 1024;

	private MemoryCache mCache;

	private ExecutorService mThreadPool;

	private String mCacheTarget;

	/**
	 * Latest URL requested per view; weak keys let views be collected while a request is pending.
	 */
	private Map<ImageView, String> mViewUrls = new WeakHashMap<ImageView, String>();

	public ImageLoader(String cacheTarget) {
		this(3, 720, 1280, 16 * 1024 * 1024, cacheTarget);
	}

	public ImageLoader(int threadPoolSize, int screenWidth, int screenHeight, int maxMemCache, String cacheTarget) {

		if (TextUtils.isEmpty(cacheTarget)) {
			throw new RuntimeException("请指定缓存目录");
		}

		if (threadPoolSize < 1) {
			throw new RuntimeException("图片下载线程池大小不能小于1");
		}

		// Both dimensions are replaced together when either is too small, so 180x1280 becomes
		// 720x1280.
		if (screenWidth < 200 || screenHeight < 300) {
			screenWidth = 720;
			screenHeight = 1280;
		}

		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;

		mCacheTarget = cacheTarget;

		THREAD_POOL_SIZE = threadPoolSize;
		// Passed to MemoryCache, where 0 means one tenth of the maximum heap.
		mMaxMemCache = maxMemCache;

		mCache = new MemoryCache(mMaxMemCache);
		mThreadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
	}

	public void displayImage(String url, ImageView imageView, int defaultBitmapId) {
		if (imageView == null) {
			throw new NullPointerException("图片控件为空了!!!");
		}

		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultBitmapId);
		} else {
			displayImage(url, imageView, defaultBitmapId, true);
		}
	}

	public void displayImage(String url, ImageView imageView, int defaultBitmapId, boolean isSaveSdCard) {
		if (imageView == null) {
			throw new NullPointerException("图片控件为空了!!!");
		}
		mViewUrls.put(imageView, url);

		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultBitmapId);
		} else {
			imageView.setImageResource(defaultBitmapId);

			// The task's handler is created here on the calling thread, so displayImage must run
			// on a thread with a Looper, normally the main thread, where the result is later
			// applied.
			ImageLoaderTask loaderTask = new ImageLoaderTask(url, imageView, isSaveSdCard);
			mThreadPool.submit(loaderTask);
		}
	}

	public void clearMemoryCache() {
		mCache.clear();
	}

	private class ImageLoaderTask extends Thread implements BaseHandler.HandlerCallBack {
		private String url;
		private ImageView imageView;
		private BaseHandler baseHandler;
		private boolean isSaveSdCard;

		public ImageLoaderTask(String url, ImageView imageView, boolean isSaveSdCard) {
			this.url = url;
			this.imageView = imageView;
			this.baseHandler = new BaseHandler(this);
			this.isSaveSdCard = isSaveSdCard;
		}

		@Override
		public void run() {
			Bitmap bm = mCache.get(url);

			if (bm == null) {
				String imgType;

				if (FileUtil.getExtensionName(url).equalsIgnoreCase("png")) {
					imgType = "png";
				} else {
					imgType = "jpg";
				}

				String md5Url = EncodeUtil.decodeMd5(url);

				if (isSaveSdCard && new File(mCacheTarget + "/" + md5Url).exists()) {
					bm = BitmapFactory.decodeFile(mCacheTarget + "/" + md5Url);
				}

				if (bm != null) {
					mCache.put(url, bm);
				} else {
					try {

						bm = Downloader.downloadImage(url, mScreenWidth, mScreenHeight);

						if (bm != null) {
							if (isSaveSdCard) {
								Downloader.saveImage2SDcard(mCacheTarget + "/" + md5Url, bm, imgType);
							}
							mCache.put(url, bm);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// The message is sent even after a failed download; the callback then finds
				// nothing in the cache and the default image stays.
				baseHandler.sendEmptyMessage(0);

			} else {
				baseHandler.sendEmptyMessage(0);
			}
		}

		@Override
		public void handlerCallBack(Message msg) {
			Bitmap bitmap = mCache.get(url);
			// Compares the view's latest URL with this task's, dropping results for views that
			// have since been given another URL.
			if (bitmap != null && imageView != null && url.equals(mViewUrls.get(imageView))) {
				imageView.setImageBitmap(bitmap);
			}
		}

	}

}
