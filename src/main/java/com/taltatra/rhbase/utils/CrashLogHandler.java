/*
 * Writes an uncaught exception and each of its stack frames to the log file, one timestamped line
 * per entry, then passes the same exception on to the handler it wraps.
 */
package com.taltatra.rhbase.utils;

import java.util.Date;

final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
	final Thread.UncaughtExceptionHandler previousHandler;

    CrashLogHandler(Thread.UncaughtExceptionHandler previousHandler){
        this.previousHandler = previousHandler;
    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringBuffer log = new StringBuffer();
		log.append(Log.dateFormat.format(new Date()) + "\t" + ex.toString() + "\n");
		for (int i = 0; i < ex.getStackTrace().length; i++) {
			log.append(Log.dateFormat.format(new Date()) + "\t" + ex.getStackTrace()[i].toString() + "\n");
		}
		try {
			Log.saveLog(log.toString());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
        // Runs after the save attempt even when saving threw, so the earlier handler still sees
        // the crash.
        previousHandler.uncaughtException(thread, ex);
	}

}
