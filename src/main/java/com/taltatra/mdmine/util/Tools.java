/*
 * Static helpers shared across the app: click and dialog debouncing, showing and hiding the soft
 * keyboard, date formatting, text filtering, cache file naming, external storage checks, screen
 * size, turning a content URI into a file path, and view animations. The two debounce methods each
 * keep their own static timestamp, which every caller shares. Methods that need a Context take it
 * from GlobalVar.getContext rather than from a parameter.
 */
package com.taltatra.mdmine.util;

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
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Tools {
	public final static String encoding = "Unicode";
	/**
	 * Both timestamps start at class load, so a debounce call made within its interval after the
	 * class loads already counts as fast.
	 */
	private static long lastClickTime = System.currentTimeMillis();
	private static long lastDialogTime = System.currentTimeMillis();

	
	/**
	 * Returns the first matching index, or -1. A null key never matches, and a null array element
	 * throws NullPointerException.
	 */
	public static int indexOfString(String[] srcList,String key){
		for(int i=0;i<srcList.length;i++){
			if(srcList[i].equals(key)){
				return i;
			}
		}
		return -1; 
	}

	public static void showSoftInput(Activity act) {
		try {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(act.getCurrentFocus(),
					InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {

		}
	}

	public static String getText(TextView tv) {
		if (tv == null)
			return "";
		return tv.getText().toString().trim();
	}

	/**
	 * One static timestamp is shared by every caller and moves only when a click is accepted. With
	 * intervalMillis 500 and the last accepted click at 1000 ms, a click at 1300 returns true, and one
	 * at 1600 returns false and becomes the new base. A zero or negative gap counts as not fast.
	 */
	public static boolean isFastDoubleClick(int intervalMillis) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < intervalMillis) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static void hideSoftInput(Activity act) {
		try {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(act.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * Works like isFastDoubleClick but with its own timestamp, so clicks and dialogs do not
	 * throttle each other.
	 */
	public static boolean isFastShowDialog(int intervalMillis) {
		long time = System.currentTimeMillis();
		long timeD = time - lastDialogTime;
		if (0 < timeD && timeD < intervalMillis) {
			return true;
		}
		lastDialogTime = time;
		return false;
	}

	static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static String getLocalDateTime() {
		return dateFormat.format(new Date());
	}

	/**
	 * Uses the date-only pattern "yyyy-MM-dd".
	 */
	public static String longToStrng(long millis) {
		return longToStrng(millis, "yyyy-MM-dd");
	}

	/**
	 * millis is milliseconds since the epoch, formatted in the default time zone with a new formatter
	 * on each call.
	 */
	public static String longToStrng(long millis, String pattern) {
		Date date = new Date(millis);
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(date);
	}

	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; // 包括数字，英文，汉字
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// Every character outside ASCII letters, digits and U+4E00 to U+9FA5 is removed, so "a-b
		// c汉!" becomes "abc汉".
		return m.replaceAll("").trim();
	}

	public static File getBlankImageFile() {
		return getBlankFile(".jpg");
	}

	public static File getBlankFile(String extension) {
		File imgFile = null;
		try {
			// The name is the cache path, then the current milliseconds, then the extension, with
			// no separator added, so the cache path must end with one. The file is not created on
			// disk, and two calls in the same millisecond get the same name.
			String fileName =Utils.getCachePath()+ System.currentTimeMillis()+extension;
			imgFile = new File(fileName);
		} catch (Exception e) {
		}
		return imgFile;
	}

	public static boolean isExistSDCard() {
		// True only when storage is mounted and isSDCardUsable finds enough free space.
		boolean res = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			res = isSDCardUsable();
		return res;
	}

	public static boolean isSDCardUsable() {
		boolean res = false;
		try {

			StatFs statfs = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());

			long nBlockSize = statfs.getBlockSize();

			long nAvailaBlock = statfs.getAvailableBlocks();

			// Both factors are long, so the product does not overflow int. The threshold
			// Utils.sdcardCacheMinSize is 8,388,608 bytes.
			long nSDFreeSize = nBlockSize * nAvailaBlock;

			// The free space must be strictly greater than the threshold; any StatFs error leaves
			// the result false.
			if (nSDFreeSize > Utils.sdcardCacheMinSize)
				res = true;
		} catch (Exception e) {
		}
		return res;
	}

	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) GlobalVar.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight() {
		WindowManager wm = (WindowManager) GlobalVar.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	public static boolean isHttpUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.startsWith("http:")) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the MediaStore DATA column for the URI, and returns null on any failure.
	 * loadInBackground runs the query on the calling thread.
	 */
	public static String getFilePathByUri(Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			CursorLoader loader = new CursorLoader(
					GlobalVar.getContext(), contentUri, proj, null, null, null);
			cursor = loader.loadInBackground();
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// With an empty cursor, moveToFirst fails and getString throws, which ends in the
			// catch and returns null.
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The string has already been read when the cursor is closed here, so closing does not
			// affect the returned value.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e2) {
				}
			}
		}
		return null;
	}

	public static void doAnimationFade(View view) {
		doAnimation(view, R.anim.fade);
	}

	public static void doAnimation(View view, int resId) {
		try {
			view.startAnimation(AnimationUtils.loadAnimation(
					GlobalVar.getContext(), resId));
		} catch (Exception e) {
			Log.e("Tools", e.getMessage(), e);
		}
	}

	/* sdk是否为android 4.0及以上（大于13，即3.2）*/
	public static boolean isSDK4_0_More() {
		// The check is SDK_INT 14 or higher.
		int sdk = Build.VERSION.SDK_INT;// android1.6 sdk=4
		if (sdk > 13) {
			return true;
		}
		return false;
	}
}
