/*
 * Wraps the platform ScaleGestureDetector so that listeners receive this wrapper together with the
 * gesture's focus point. Touch events enter through onTouchEvent. The private adapter forwards
 * each platform callback to the listener, and getScaleFactor and isInProgress read straight from
 * the platform detector.
 */
package com.taltatra.mdmine.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 双指缩放手势检测，回调时带上两指的中心点
 */
public class TouchImageScaleGestureDetector {

	public interface OnScaleGestureListener {
		boolean onScale(TouchImageScaleGestureDetector detector, float focusX, float focusY);

		boolean onScaleBegin(TouchImageScaleGestureDetector detector);

		void onScaleEnd(TouchImageScaleGestureDetector detector);
	}

	/**
	 * Convenience base class: it ignores scale steps and accepts every gesture start, so
	 * subclasses override only what they need.
	 */
	public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
		@Override
		public boolean onScale(TouchImageScaleGestureDetector detector, float focusX, float focusY) {
			return false;
		}

		@Override
		public boolean onScaleBegin(TouchImageScaleGestureDetector detector) {
			// Returning true lets the platform detector go on to send onScale callbacks for this
			// gesture.
			return true;
		}

		@Override
		public void onScaleEnd(TouchImageScaleGestureDetector detector) {
		}
	}

	private final ScaleGestureDetector detector;

	public TouchImageScaleGestureDetector(Context context, OnScaleGestureListener listener) {
		detector = new ScaleGestureDetector(context, new ScaleListenerAdapter(this, listener));
	}

	/**
	 * 与上一次回调相比的缩放比例
	 */
	public float getScaleFactor() {
		return detector.getScaleFactor();
	}

	public boolean isInProgress() {
		return detector.isInProgress();
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/**
	 * 把系统手势的回调转给本类的监听器
	 */
	private static class ScaleListenerAdapter implements ScaleGestureDetector.OnScaleGestureListener {
		final TouchImageScaleGestureDetector owner;
		final OnScaleGestureListener listener;

		ScaleListenerAdapter(TouchImageScaleGestureDetector owner, OnScaleGestureListener listener) {
			this.owner = owner;
			this.listener = listener;
		}

		@Override
		public boolean onScale(ScaleGestureDetector d) {
			// The listener's result goes back to the platform detector. False makes it keep
			// measuring the factor from the previous reference point rather than resetting it.
			return listener.onScale(owner, d.getFocusX(), d.getFocusY());
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector d) {
			return listener.onScaleBegin(owner);
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector d) {
			listener.onScaleEnd(owner);
		}
	}
}
