/*
 * Bitmap cache keyed by url that tracks the summed byte size of its bitmaps and, after each put,
 * evicts least recently used entries until the sum is within maxSize. Entries live in an
 * access-ordered LruMap behind a synchronized wrapper, so a get also refreshes an entry's recency;
 * currentSize changes only inside put, under the wrapper's lock.
 */
package com.torderel.torderel.image;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Bitmap内存池，内部维护一个lrumap，每当内存超过 指定的缓存大小的时候就扔掉访问时间最长的图片
 *
 */
public class MemoryBitmapCache {
	// 当前map的大小，用于控制是否需要扔图片了
	private long currentSize = 0L;
	/**
	 * 缓存的图片资源
	 */
	private Map<String, Bitmap> entries;
	// 最大缓存大小，默认1000000字节
	private long maxSize = 1000000;

	public MemoryBitmapCache(int cacheSize) {
		super();
		if (cacheSize == 0) {
			// A size of 0 uses a tenth of the heap limit, e.g. 6.4 MB of a 64 MB heap.
			this.setMaxSize(Runtime.getRuntime().maxMemory() / 10);
		} else {
			this.setMaxSize(cacheSize);
		}
	}

	/**
	 * 缩小缓存的图片，保持在一适当大小
	 */
	private void trimToSize() {
		// Evicts from the least recently used end until the total fits, e.g. five 3686400-byte
		// bitmaps total 18432000, over 16777216, so the oldest goes and 14745600 remains.
		if (this.currentSize > this.maxSize) {
			Iterator<Map.Entry<String, Bitmap>> iter = this.entries.entrySet()
					.iterator(); // least recently accessed item will be the
									// first one iterated
			while (iter.hasNext()) {
				Map.Entry<String, Bitmap> entry = iter.next();
				this.currentSize -= this.sizeOf(entry.getValue());
				iter.remove();
				if (this.currentSize <= this.maxSize) {
					break;
				}
			}
		}
	}

	/**
	 * 实例化缓存池，同时给定缓存大小的内存限制
	 * 
	 * @param maxSize
	 */
	private void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
		// 创建同步的LRU映射
		this.entries = Collections.synchronizedMap(new LruMap<String, Bitmap>(
				10, this.maxSize));
	}

	/**
	 * 获取图片的大小
	 * 
	 * @param value
	 * @return
	 */
	long sizeOf(Bitmap value) {
		long size = 0;
		if (value == null) {
			return size;
		}
		// Bytes per row times rows, e.g. 720x1280 in ARGB_8888: 2880 x 1280 = 3686400.
		size = ((Bitmap) value).getRowBytes() * ((Bitmap) value).getHeight();
		return size;
	}

	/**
	 * 如果地址为key的文件存在就直接返回其对用地址为V的图片路径的图片
	 * 
	 * @param key
	 *            图片的地址
	 * @return 返回图片
	 */
	public Bitmap get(String key) {
		Bitmap result = null;
		try {
			if (!this.entries.containsKey(key)) {
				result = null;
			} else {
				result = this.entries.get(key);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/***
	 * 存放对应地址的图片
	 * 
	 * @param key
	 *            图片地址（key）
	 * @param value
	 *            图片资源
	 */
	public void put(String key, Bitmap value) {
		// Locking the synchronized wrapper makes the size bookkeeping and the iteration in
		// trimToSize one atomic step.
		synchronized (entries) {
		try {
			if (entries.containsKey(key)) {
				currentSize -= sizeOf(entries.get(key));
			}
			entries.put(key, value);
			currentSize += sizeOf(value);
			trimToSize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		}
	}

}
