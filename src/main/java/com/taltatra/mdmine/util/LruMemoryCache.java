/*
 * LRU cache capped at a fraction of the VM heap, which can also drop every key that starts with an
 * address plus an underscore.
 */
package com.taltatra.mdmine.util;

import android.util.LruCache;

/**
 * 内存缓存：容量按虚拟机最大内存的比例计算，超出时淘汰最久未用的条目
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

	/**
	 * @param ratioOfMaxMemory 占用最大内存的比例，例如0.25f为四分之一
	 */
	public LruMemoryCache(float ratioOfMaxMemory) {
		super((int) (Runtime.getRuntime().maxMemory() * ratioOfMaxMemory));
	}

	/**
	 * 删除某个地址下的所有尺寸的缓存，键的格式为 url_宽_高
	 */
	public void removeAllByKey(String urlPrefix) {
		// Iterating a snapshot lets remove change the cache without disturbing the loop.
		for (K key : snapshot().keySet()) {
			if (String.valueOf(key).startsWith(urlPrefix + "_")) {
				remove(key);
			}
		}
	}
}
