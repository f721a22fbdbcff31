/*
 * Static helpers shared across the app: keyboard show and hide for an Activity, click and dialog
 * debouncing, date formatting, text filtering, cache file naming, external storage checks, screen
 * size, content Uri to file path lookup and view animation. Several helpers catch exceptions and
 * return a default such as null or false instead of throwing. The two debounce methods each keep
 * one static timestamp, so every caller of the same method shares its timing window.
 */
package com.taltatra.rhbase.utils.yly;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taltatra.rhbase.R;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.Log;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Tools {
	/**
	 * Charset name used by the MD5 helpers with String.getBytes; Java treats "Unicode" as UTF-16
	 * with a byte-order mark, so hashes differ from UTF-8 hashes of the same text.
	 */
	public static final String encoding = "Unicode";
	/**
	 * Both timestamps start at class load, so the first call made within the window after loading
	 * already counts as fast.
	 */
	private static long lastDoubleClickTime = System.currentTimeMillis();
	private static long lastDialogShowTime = System.currentTimeMillis();
	final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Linear search using equals; returns the first matching index or -1, and a null str never
	 * matches.
	 */
	public static int indexOfString(String[] args, String str) {
		int i = 0;
		for (String temp : args) {
			if (temp.equals(str)) {
				return i;
			}
			i++;
		}
		return -1;
	}

	/**
	 * 
	 * @Title: showSoftInput
	 * @Description: 显示软键盘
	 * @param @param act
	 * @return void
	 */
	public static void showSoftInput(Activity act) {
		try {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Shows the keyboard for the focused view. If there is no focused view, nothing is shown.
			imm.showSoftInput(act.getCurrentFocus(),
					InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception ex) {
		}
	}

	/**
	 * 
	 * @Title: getText
	 * @Description: 获取TextView的内容
	 * @param @param textView
	 * @param @return
	 * @return String
	 */
	public static String getText(TextView textView) {
		if (textView == null)
			return "";
		return textView.getText().toString().trim();
	}

	/**
	 * 是否快速双击
	 * 
	 * @param millisSeconds
	 *            毫秒
	 * @return
	 */
	public static boolean isFastDoubleClick(int millisSeconds) {
		long time = System.currentTimeMillis();
		long timeD = time - lastDoubleClickTime;
		// Needs a strictly positive gap, so an identical or earlier timestamp counts as not fast.
		// With 500 ms, a click 300 ms after the recorded time returns true without updating it, so
		// a burst is measured from its first accepted click.
		if (0 < timeD && timeD < millisSeconds) {
			return true;
		}
		lastDoubleClickTime = time;
		return false;
	}

	/**
	 * @Title: hideSoftInput
	 * @Description: 隐藏键盘
	 * @param
	 * @return void
	 */
	public static void hideSoftInput(Activity act) {
		try {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() is null when no view has focus; the resulting exception is caught
			// and the keyboard is left as is.
			imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ex) {
		}
	}

	/**
	 * 是否快速弹出dialog，针对用户连续点击
	 * 
	 * @param millisSeconds
	 *            毫秒
	 * @return
	 */
	public static boolean isFastShowDialog(int millisSeconds) {
		long time = System.currentTimeMillis();
		long timeD = time - lastDialogShowTime;
		// Same rule as isFastDoubleClick but with its own timestamp, so click and dialog checks do
		// not affect each other.
		if (0 < timeD && timeD < millisSeconds) {
			return true;
		}
		lastDialogShowTime = time;
		return false;
	}

	public static String getLocalDateTime() {
		return dateFormat.format(new Date());
	}

	public static String longToStrng(long s) {

		// Defaults to the date-only pattern yyyy-MM-dd.
		return longToStrng(s, "yyyy-MM-dd");
	}

	/**
	 * 将long型日期转换成指定日期格式
	 * 
	 * @param s
	 * @param pattern
	 *            日期格式类型
	 * @return
	 */
	public static String longToStrng(long s, String pattern) {

		// s is milliseconds since the epoch; formatting uses the device's default time zone.
		Date date = new Date(s);

		Format format = new SimpleDateFormat(pattern);

		return format.format(date);
	}
    
    public static String stringFilter(String str) throws PatternSyntaxException {    
        // Keeps only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5; everything
        // else, spaces included, is removed, so "ab-12 中" becomes "ab12中".
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";    
        Pattern p = Pattern.compile(regEx);    
        Matcher m = p.matcher(str);    
        return m.replaceAll("").trim();    
    }  

	public static File getBlankImageFile() {
		return getBlankFile(".jpg");
	}

	public static File getBlankFile(String suffix) {
		File file = null;
		try {
			// The name is the current time in milliseconds plus suffix, so two calls in the same
			// millisecond give the same path; only a File object is built, nothing is created on
			// disk.
			String aFileStr = Utils.getCachePath() + System.currentTimeMillis() + suffix;
			file = new File(aFileStr);
		} catch (Exception e) {
		}
		return file;
	}

	/**
	 * 判断是否有SD卡(即断是否为空间可用)
	 * 
	 * @return
	 */
	public static boolean isExistSDCard() {
		boolean flag;
		String sdStatus = Environment.getExternalStorageState();
		// The free-space check runs only when storage is mounted.
		flag = sdStatus.equals(Environment.MEDIA_MOUNTED) && isSDCardUsable();
		return flag;
	}

	/**
	 * SD卡可用空间是否大于8MB
	 * 
	 * @return
	 */
	public static boolean isSDCardUsable() {
		try {
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Casting to long before multiplying stops block size times block count from
			// overflowing int on large volumes.
			long availSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
			if (availSize > Utils.sdcardCacheMinSize) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) GlobalVar.getContext().getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	@SuppressWarnings("deprecation")
	public static int getScreenHeight() {
		WindowManager wm = (WindowManager) GlobalVar.getContext().getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	/**
	 * @Title: isHttpUrl
	 * @Description: 是否为http服务请求
	 * @param @param url
	 * @param @return
	 * @return boolean
	 */
	public static boolean isHttpUrl(String url) {
		// Only a lower-case "http:" prefix matches, so "https:" URLs return false.
		return !TextUtils.isEmpty(url) && url.startsWith("http:");
	}

	public static String getFilePathByUri(Uri uri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };        
			CursorLoader loader = new CursorLoader(GlobalVar.getContext(),uri, proj, null, null, null);         
			// loadInBackground runs the MediaStore query synchronously on the calling thread.
			cursor = loader.loadInBackground();
	        // 获得用户选择的图片的索引值
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        // 将光标移至开头 ，这个很重要，不小心很容易引起越界
	        cursor.moveToFirst();
	        // 最后根据索引值获取图片路径
	        String path = cursor.getString(column_index);
			return path;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor on every path, including after the path was returned.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
		// Reached only when the lookup threw.
		return null;
	}

	/**
	 * @Title: doAnimationFade
	 * @Description: 动态 渐现渐隐
	 * @param
	 * @return void
	 */
	public static void doAnimationFade(View v) {
		doAnimation(v, R.anim.fade);
	}

	/**
	 * @Title: doAnimation
	 * @Description: 动画
	 * @param @param v
	 * @return void
	 */
	public static void doAnimation(View v, int animationId) {
		Animation animation;
		try {
			animation = AnimationUtils.loadAnimation(GlobalVar.getContext(), animationId);
			v.startAnimation(animation);
		} catch (Exception e) {
			Log.e("Tools", e.getMessage(), e);
		}
	}
	

	public static boolean isSDK4_0_More() {
		// API level 14 and above, the Android 4.0 line onward.
		return Build.VERSION.SDK_INT > 13;
	}
}
