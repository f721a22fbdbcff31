/*
 * Background task that produces a bitmap of the requested size for a URL and reports each step to
 * a handler. It tries the local copy first and downloads only for http URLs, then decodes the
 * local file again. Message 1 means a download started and 2 carries the finished bitmap. Message
 * 3 means failure.
 */
package com.taltatra.mdmine.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.taltatra.mdmine.io.URLConnectionDownloader;
import com.taltatra.rhbase.utils.Log;

/**
 * 加载图片任务，下载时通知进度
 */
final class DownloadImageTask implements Runnable {
	final String url;// 地址
	final int width;// 图宽
	final int height;// 图高
	final Handler handler;

	DownloadImageTask(String url, int width, int height, Handler handler) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.handler = handler;
	} 

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			// The lock is the per-URL token in loadingTokens, so two tasks for the same URL cannot
			// download at once. The second task then finds the file locally. A missing token makes
			// synchronized throw, which ends in the failure path.
			synchronized (AsyncImageLoader.loadingTokens.get(url)) {

				bitmap = Utils.getBitmapFromLocal(url, width, height);

				if (bitmap == null && Tools.isHttpUrl(url)) {
					// 非file开头的而且是http开头的作为网络

					handler.sendEmptyMessage(1);

					URLConnectionDownloader.downloadShowProgress(handler, url);

					bitmap = Utils.getBitmapFromLocal(url, width, height);
				}
			}

			if (bitmap != null) {
				handler.sendMessage(handler.obtainMessage(2, bitmap));
				// The bitmap is added to the shared cache under its URL and size after the handler
				// has been sent it.
				AsyncImageLoader.bitmapCache.put(url, width, height, bitmap);
			} else {
				// Throwing sends the "nothing decoded" case through the same catch block as real
				// errors, so message 3 is sent and the error is logged.
				throw new Exception();
			}
		} catch (Exception e) {
			Log.e("AsyncImageLoader", e.getMessage(), e);
			handler.sendEmptyMessage(3);
			// Whatever bitmap was decoded, which may be null, is passed to Utils.imageRecycled.
			Utils.imageRecycled(bitmap);
		}
	}
}
