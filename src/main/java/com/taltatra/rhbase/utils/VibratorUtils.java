/*
 * Wraps the system vibrator for fixed half-second vibrations and for cancelling them.
 */
package com.taltatra.rhbase.utils;

import android.app.Activity;
import android.os.Vibrator;

public class VibratorUtils {
	/**
	 * Static, so each new instance replaces the vibrator used by all instances.
	 */
	private static Vibrator vibrator;

	public VibratorUtils(Activity activity) {
		vibrator = (Vibrator) activity
				.getSystemService(Activity.VIBRATOR_SERVICE);
	}

	public void startVibrator() {
		vibrator.vibrate(500L);
	}

	public void stopVibrator() {
		vibrator.cancel();
	}
	
}
