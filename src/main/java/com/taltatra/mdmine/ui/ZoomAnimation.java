package com.taltatra.mdmine.ui;

import android.os.SystemClock;

/**
 * 按钮缩放的动画：在给定时间内逐帧从原倍数过渡到目标倍数
 */
class ZoomAnimation implements Runnable {
	final ImageViewTouch view;
	final float fromScale;
	final float toScale;
	final float centerX;
	final float centerY;
	final long startTime;
	final long duration;

	ZoomAnimation(ImageViewTouch view, float fromScale, float toScale, float centerX, float centerY, long startTime, long duration) {
		this.view = view;
		this.fromScale = fromScale;
		this.toScale = toScale;
		this.centerX = centerX;
		this.centerY = centerY;
		this.startTime = startTime;
		this.duration = duration;
	}

	@Override
	public void run() {
		float t = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / duration);
		view.zoomToNoCenter(fromScale + (toScale - fromScale) * t, centerX, centerY);
		if (t < 1f) {
			view.postDelayed(this, 16);
		} else {
			view.center(true, true);
		}
	}
}
