/*
 * Background task that loads a bitmap with no progress messages. It reads the local copy first,
 * then downloads http URLs to the path from Utils.getpath and reads the local file again. Only
 * success is reported, with message 1 carrying the bitmap. Failure is logged and not reported.
 */
package com.taltatra.mdmine.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.taltatra.mdmine.io.URLConnectionDownloader;
import com.taltatra.rhbase.utils.Log;

/**
 * 直接加载，不用提示
 * 
 */
final class LoadImageTask2 implements Runnable {
	final String url;// 地址
	final int width;// 图宽
	final int height;// 图高
	final Handler handler;

	LoadImageTask2(String url, int width, int height, Handler handler) {
		this.url = url; 
		this.width = width;
		this.height = height;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			// The same per-URL lock as the progress-reporting task, so a silent load and a visible
			// load of one URL never download at the same time.
			synchronized (AsyncImageLoader.loadingTokens.get(url)) {

				bitmap = Utils.getBitmapFromLocal(url, width, height);

				if (bitmap == null && Tools.isHttpUrl(url)) {
					// 非file开头的而且是http开头的作为网络
					URLConnectionDownloader.download(url, Utils.getpath(url));

					bitmap = Utils.getBitmapFromLocal(url, width, height);
				}
			}

			if (bitmap != null) {
				// Here code 1 means the bitmap is ready. In DownloadImageTask code 1 means a
				// download started, so each handler must match the task that feeds it.
				handler.sendMessage(handler.obtainMessage(1, bitmap));
				AsyncImageLoader.bitmapCache.put(url, width, height, bitmap);

			} else {
				// With no bitmap, throwing skips the cache put and ends in the catch block. No
				// message is sent, so the receiver hears nothing on failure.
				throw new Exception();
			}
		} catch (Exception e) {
			Log.e("AsyncImageLoader", e.getMessage(), e);
			Utils.imageRecycled(bitmap);
		}
	}
}
