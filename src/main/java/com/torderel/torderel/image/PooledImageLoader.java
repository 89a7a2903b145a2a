package com.torderel.torderel.image;

import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs LoadTask on a fixed pool. All tasks share one memory cache and one cache directory.
 */
public class PooledImageLoader {

	// 图片默认下载线程池大小
	private int threadCount = 3;
	// 默认的最大展示宽度,可以在构造函数中指定
	int maxWidth = 720;
	// 默认的最大展示高度
	int maxHeight = 1280;
	// 内部维护的一个Bitmap内存池每次加入的时候都需要检查内存大小
	private int memoryCacheSize = 1024 * 1024 * 16;
	// 缓存目录
	String cacheDir;
	// 线程池，用于加载图片
	private ExecutorService executor;
	MemoryBitmapCache memoryCache;

	public PooledImageLoader(String cacheDir) {
		this(3, 720, 1280, 1024 * 1024 * 16, cacheDir);
	}

	/**
	 * @param threadCount
	 *            线程池-限制线程个数
	 * @param maxWidth
	 *            默认的最大展示宽度
	 * @param maxHeight
	 *            默认的最大展示高度
	 * @param memoryCacheSize
	 *            默认的最大内存缓存
	 */
	public PooledImageLoader(int threadCount, int maxWidth, int maxHeight,
			int memoryCacheSize,String cacheDir) {
		if (TextUtils.isEmpty(cacheDir))
			throw new RuntimeException("请指定缓存目录");
		if (threadCount < 1)
			throw new RuntimeException("图片下载线程池大小不能小于1");
		// If either limit is too small, both revert together to 720x1280. This keeps them paired
		// and the sampling divisors non-zero.
		if (maxWidth < 200 || maxHeight < 300) {
			maxWidth = 720;
			maxHeight = 1280;
		}
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.cacheDir = cacheDir;
		this.threadCount = threadCount;
		this.memoryCacheSize = memoryCacheSize;
        // A memoryCacheSize of 0 means a tenth of max heap.
        memoryCache=new MemoryBitmapCache(memoryCacheSize);
		executor = Executors.newFixedThreadPool(this.threadCount);
	}

	/**
	 * 在指定的控件中显示由url指定的图片，并可将其缓存到缓存目录中
	 * 
	 * @param url 必须含有http://或者file://
	 *            下载图片的URL
	 * @param imageView
	 *            显示图片视图
	 * @param defaultPic
	 *            加载完成前显示的默认图片
	 * @param cache
	 *            是否将图片保存到缓存目录
	 */
	public void display(String url, ImageView imageView,int defaultPic,boolean cache) {
		// The default picture is set in both branches. A successful task later replaces it, if the
		// view still shows its url (the tag), so an older task for a reused view is dropped.
		if (imageView == null)
			throw new NullPointerException("图片控件为空了!!!");
		imageView.setTag(url);
		//如果传进去的url为空，就设置为默认的图片
		if(TextUtils.isEmpty(url)){
			imageView.setImageResource(defaultPic);
		}else{
			imageView.setImageResource(defaultPic);
			LoadTask task = new LoadTask(this, url, imageView,cache);
			// LoadTask is a Thread but is submitted as a Runnable, so a pool thread runs it and no
			// new thread is started.
			executor.submit(task);
		}
	}

}
