/*
 * Access-ordered LinkedHashMap that drops its least recently used entry once the entry count
 * exceeds maxSize, guarding get, put, containsKey, size and clear with one private lock.
 */
package com.torderel.torderel.image;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 将内存缓存采用LRU算法，当缓存大小超过缓存限制的时候就移除最远使用的图片
 * @param <K>
 * @param <V>
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {
	/**
	 * 锁对象，用于多线程同步读取
	 */
	private final Object lock = new Object();

	private static final long serialVersionUID = 1L;
    //缓存大小
	private long maxSize;
	
	/**
	 * 建立一个Lru缓存实例，缓存大小为maxSize
	 * 
	 * @param maxSize
	 */
	public LruMap(int initialCapacity, long maxSize) {
		// True selects access order: get moves an entry to the end, so iteration starts at the
		// least recently used one.
		super(initialCapacity, 0.75f, true);
		this.maxSize = maxSize;
	}

	public void clear() {
		synchronized (lock) {
			super.clear();
		}
	}

	public boolean containsKey(Object key){
		synchronized (lock) {
			return super.containsKey(key);
		}
	}
	public V get(Object key) {
		synchronized (lock) {
			return super.get(key);
		}
	}

	public V put(K key, V value) {
		synchronized (lock) {
			return super.put(key, value);
		}
	}

	/**
	 * Called after each put; the limit counts entries, not bytes.
	 */
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// false表示自动不删除
		return size() > maxSize;
	}
   //返回map的大小
	public int size() {
		synchronized (lock) {
			return super.size();
		}
	}
}
