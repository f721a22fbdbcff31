/*
 * Thin wrappers forward to android.util.Log and turn a null message into "null". init sets a log
 * folder under the app's files and installs a CrashLogHandler given the previous default handler.
 * saveLog appends text to crash.log in that folder.
 */
package com.taltatra.rhbase.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Locale;

import android.content.Context;

/**
 * 日志工具类：输出到 android.util.Log，崩溃信息写入日志文件
 */
public class Log {

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	// 崩溃日志目录，init 之后有效
	private static File logDir;

	/**
	 * 初始化日志目录并安装崩溃日志处理器
	 */
	public static void init(Context context) {
		logDir = new File(context.getFilesDir(), "log");
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Returning early keeps repeated init calls from wrapping the handler around itself. The
		// folder is still set again.
		if (previous instanceof CrashLogHandler) {
			return;
		}
		if (previous == null) {
			// With no previous handler, the wrapper still gets one that prints the stack trace.
			previous = new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					ex.printStackTrace();
				}
			};
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(previous));
	}

	/**
	 * 把日志追加写入日志文件 log/crash.log
	 */
	public static void saveLog(String log) throws IOException {
		if (logDir == null) {
			throw new IOException("Log.init has not been called");
		}
		if (!logDir.exists() && !logDir.mkdirs()) {
			throw new IOException("cannot create " + logDir);
		}
		// Append mode keeps earlier entries, and the finally block closes the writer even when
		// write throws.
		Writer writer = new OutputStreamWriter(new FileOutputStream(new File(logDir, "crash.log"), true), "UTF-8");
		try {
			writer.write(log);
		} finally {
			writer.close();
		}
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, String.valueOf(msg), tr);
	}
}
