/*
 * Caches bitmaps by string key and keeps a running byte total, evicting least recently accessed
 * entries after a put until the total is back within the limit.
 */
package com.torderel.torderel.imageloader;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class MemoryCache {
	private Map<String, Bitmap> cache;
	private long size = 0;// current allocated size

	private long limit = 1000000;// max memory in bytes

	/**
	 * Constructor
	 * 
	 * @param limit
	 */
	public MemoryCache(int limit) {
		if (limit == 0) {
			setLimit(Runtime.getRuntime().maxMemory() / 10);// 1/10 of max
															// memory
		} else {
			setLimit(limit);
		}
	}

	private void setLimit(long new_limit) {
		limit = new_limit;
		cache = Collections.synchronizedMap(new LRULinkedHashMap<String, Bitmap>(10, limit));
	}

	public Bitmap get(String id) {
		Bitmap bitmap;
		try {
			if (!cache.containsKey(id)) {
				bitmap = null;
			} else {
				bitmap = cache.get(id);
			}
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	public void put(String id, Bitmap drawable) {
		// Collections.synchronizedMap locks on itself, so holding cache keeps the size bookkeeping
		// and the iteration in checkSize consistent with the map.
		synchronized (cache) {
			try {
				if (cache.containsKey(id)) {
					// A replaced key first gives back its old bitmap's bytes, so each key counts
					// once.
					size -= getSizeInBytes(cache.get(id));
				}

				cache.put(id, drawable);

				size += getSizeInBytes(drawable);
				checkSize();
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
	}

	private void checkSize() {
		if (size > limit) {
			// least recently accessed item will be the first one iterated
			Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Bitmap> entry = iter.next();
				size -= getSizeInBytes(entry.getValue());
				iter.remove();

				if (size <= limit)
					break;
			}
		}
	}

	public void clear() {
		cache.clear();
	}

	long getSizeInBytes(Bitmap bitmap) {
		if (bitmap == null)
			return 0;
		// An ARGB_8888 720x1280 bitmap has 2880 row bytes, so 3,686,400 bytes; four fit a 16 MiB
		// limit, and a fifth evicts the oldest.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
