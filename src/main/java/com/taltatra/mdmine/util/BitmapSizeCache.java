/*
 * Gives the LRU memory cache a per-entry size equal to each bitmap's pixel byte count, so entries
 * are weighed by memory and not by number; a null bitmap counts as zero.
 */
package com.taltatra.mdmine.util;

import android.graphics.Bitmap;

// 图片缓存
class BitmapSizeCache extends LruMemoryCache {
	final AsyncImageLoader.BitmapCache cache;

	BitmapSizeCache(AsyncImageLoader.BitmapCache cache, float ratio) {
		super(ratio);
		this.cache = cache;
	}

	//计算大小
	@Override
	protected int sizeOf(Object key, Object value) {
		// The casts assume every key is a String and every value a Bitmap; any other type throws
		// ClassCastException here.
		return bitmapSize((String) key, (Bitmap) value);
	};
	
	//Bitmap尺寸
	protected int bitmapSize(String key, Bitmap value) {
		// The size is bytes per row times rows. For example, a 100×50 ARGB_8888 bitmap has 400
		// bytes per row, so it weighs 400 × 50 = 20000.
		return value == null ? 0 : value.getRowBytes() * value.getHeight();
	}

}
