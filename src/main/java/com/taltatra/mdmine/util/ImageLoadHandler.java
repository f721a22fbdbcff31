/*
 * Main-thread handler that turns loader messages into updates of one ImageViewProgress for one
 * URL. Message 0 is progress, 1 is download started, 2 is a loaded bitmap and 3 is failure.
 * Messages are dropped once the view's tag no longer matches the URL, because the view now shows
 * another image. On success, either the loader's default code or a supplied listener sets the
 * image. On failure the URL goes into errorUrls and a tap on the view retries.
 */
package com.taltatra.mdmine.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.ui.ImageViewProgress;
import com.taltatra.rhbase.utils.Log;

/**
 * 图片加载消息处理器
 */
final class ImageLoadHandler extends Handler {
	final ImageViewProgress progressView;
	final String url;
	final int width;
	final AsyncImageLoader.OnLoadImageFinishListener listener;
	final boolean clickable;
	final int height;

	ImageLoadHandler(ImageViewProgress progressView, String url, int width,
			AsyncImageLoader.OnLoadImageFinishListener listener, boolean clickable, int height) {
		this.progressView = progressView;
		this.url = url;
		this.width = width;
		this.listener = listener;
		this.clickable = clickable;
		this.height = height;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// 图片路径改变说明imageview已经展示新图片
			if (progressView.getTag(AsyncImageLoader.imageTagKey) == null
					|| !url.equals(String.valueOf(progressView.getTag(AsyncImageLoader.imageTagKey))))
				return;
			// 设置进度
			if (msg.what == 0) {
				// msg.obj is turned into a string and then parsed as a Float. A value that isn't
				// numeric throws NumberFormatException, which the catch below logs.
				progressView.setProgress(Float.valueOf(String.valueOf(msg.obj)));
			} else if (msg.what == 1) { // 开始下载
				// loadWidth must be set before init() so the progress display is set up for this
				// image's width.
				progressView.loadWidth = width;
				progressView.init();
			} else if (msg.what == 2) { // 加载完成
				progressView.setPorterDuffMode(false);
				progressView.setLoading(false);
				// With no listener, AsyncImageLoader applies the bitmap itself. A listener gets
				// the view, the URL and the bitmap instead, and decides how to show it.
				if (listener == null) {
					// 加载完设置图片
					AsyncImageLoader.handleLoadedMessage(progressView, msg, false);
				} else {
					listener.setImageBitmap(progressView, url, (Bitmap) msg.obj);
				}

				progressView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// 设置图片点击
				if (clickable)
					progressView.setClickListener(url);
			} else if (msg.what == 3) { // 加载失败
				// Recording the URL in errorUrls marks it as failed until a retry removes it
				// again.
				AsyncImageLoader.errorUrls.add(url);
				progressView.setPorterDuffMode(false);
				progressView.setLoading(false);
				progressView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				progressView.setImageResource(R.drawable.backgroud_nodata_click);
				// The retry listener keeps this handler, so it can read the URL, height and
				// clickable flag of the failed load.
				progressView.setOnClickListener(new RetryClickListener(this));
			}
		} catch (Exception e) {
			// Any exception while updating the view is only logged, so a bad message cannot break
			// the handler.
			Log.e("AsyncImageLoader", e.getMessage(), e);
		}
	}

}
