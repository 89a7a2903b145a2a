/*
 * A LinkedHashMap in access order that evicts its least recently used entry once it holds more
 * than maxCapacity entries, guarding its overridden methods with one private lock.
 */
package com.torderel.torderel.imageloader;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;
	private long maxCapacity;
	private final static float DEFAULT_LOAD_FACTOR = 0.75f;
	private final Object objLock = new Object();

	/**
	 * @param maxCapacity
	 *            max capacity
	 */
	public LRULinkedHashMap(int initialCapacity, long maxCapacity) {
		// Access order makes get move an entry to the end, so get changes the map and needs the
		// lock too.
		super(initialCapacity, DEFAULT_LOAD_FACTOR, true);
		this.maxCapacity = maxCapacity;
	}

	@Override
	protected boolean removeEldestEntry(
			Map.Entry<K, V> eldest) {
		// Checked after each put: with maxCapacity 10, the eleventh distinct key removes the
		// eldest.
		return size() > maxCapacity;
	}

	@Override
	public boolean containsKey(Object key) {
		synchronized (objLock) {
			return super.containsKey(key);
		}
	}

	@Override
	public V get(Object key) {
		synchronized (objLock) {
			return super.get(key);
		}
	}

	@Override
	public V put(K key, V value) {
		synchronized (objLock) {
			return super.put(key, value);
		}
	}

	@Override
	public int size() {
		synchronized (objLock) {
			return super.size();
		}
	}

	@Override
	public void clear() {
		synchronized (objLock) {
			super.clear();
		}
	}
}
