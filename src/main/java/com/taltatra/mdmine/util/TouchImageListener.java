package com.taltatra.mdmine.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏事件
 */
class TouchImageListener implements View.OnTouchListener {
	final TouchImageActivity activity;

	TouchImageListener(TouchImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// The gesture detector only sees single-pointer events while no pinch is in progress; the
			// scale detector always sees every event.
			if (!activity.isScaling && event.getPointerCount() == 1)
				activity.gestureDetector.onTouchEvent(event);
			activity.scaleDetector.onTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
			// On error the event counts as consumed only on newer SDK versions.
			return Tools.isSDK4_0_More();
		}

		return true;
	}
}
