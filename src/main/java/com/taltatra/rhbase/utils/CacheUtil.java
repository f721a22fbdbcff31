/*
 * Static key-value storage over one private SharedPreferences file named "Renh_SP", shared by
 * every method through a lazily created static preferences object and editor. Many accessors
 * prefix the key with GlobalVar's user id and an underscore, so their values are kept per user.
 * putString, getUserId, the version and login flags and the baby-info methods use the key as
 * given. Objects are stored as Java-serialized bytes encoded into a string by DataConverUtil, and
 * every write commits synchronously.
 */
package com.taltatra.rhbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.taltatra.rhbase.init.GlobalVar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.security.InvalidParameterException;
import java.util.Set;

public class CacheUtil {
	private static SharedPreferences preferences = null;
	private static Editor editor = null;
	
	/**
	 * 私有 构造，用来初始化  preferences
	 */
	private CacheUtil(){
		// The instance itself is discarded; constructing it only fills the two static fields that
		// every accessor uses.
		preferences = GlobalVar.getContext().getSharedPreferences(
				"Renh_SP", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Synchronized lazy initialization creates the preferences and editor once, on first use from
	 * any thread. GlobalVar's context must be available by then.
	 */
	private static synchronized SharedPreferences getPreferences() {
		if (preferences == null) {
			new CacheUtil();
		}
		return preferences;
	}

	private static synchronized Editor getEditor() {

		if (editor == null) {
			new CacheUtil();
		}
		return editor;
	}

	public static void putString(String key, String value) {
		// Writes under the raw key, unlike getString, which adds the user id prefix, so read the
		// value back with getUserId. A null value is stored as the text "null".
		getEditor().putString(key, String.valueOf(value)).commit();
	}

	/**
	 * 版本控制的初始化
	 * @param key
	 * @param value
     */
	public static void putVersionFlag(String key, Boolean value){
		getEditor().putBoolean(key, value).commit();
	}

	public static boolean getVersionFlag(String key, Boolean defaultValue){
		return getPreferences().getBoolean(key, defaultValue);
	}
	/**
	 * 是否登录
	 * @param key
	 * @param value
     */
	public static void putIsLogin(String key, Boolean value){
		getEditor().putBoolean(key, value).commit();// 存储是否登录
	}
	
	public static boolean getIsLogin(String key, Boolean defaultValue){
		return getPreferences().getBoolean(key, defaultValue);
	}
	
	/**
	 * Strings, Longs, Booleans, Floats, Integers and Sets are also Serializable, so they must be
	 * tested before the Serializable branch or they would be serialized instead of stored
	 * natively. A null value matches no branch and throws InvalidParameterException.
	 */
	public static void putData(String key, Object value) {
		LogUtil.d(key+":"+value);
		if (value instanceof String) {
			key = GlobalVar.getUserId() + "_" + key;
			getEditor().putString(key, String.valueOf(value)).commit();
		} else if (value instanceof Long) {
			key = GlobalVar.getUserId() + "_" + key;
			getEditor().putLong(key, (Long) value).commit();
		} else if (value instanceof Boolean) {
			key = GlobalVar.getUserId() + "_" + key;
			getEditor().putBoolean(key, (Boolean) value).commit();
		} else if (value instanceof Float) {
			key = GlobalVar.getUserId() + "_" + key;
			getEditor().putFloat(key, (Float) value).commit();
		} else if (value instanceof Integer) {
			key = GlobalVar.getUserId() + "_" + key;
			getEditor().putInt(key, (Integer) value).commit();
		} else if (value instanceof Set<?>) {
			key = GlobalVar.getUserId() + "_" + key;
			getEditor().putStringSet(key, (Set<String>) value).commit();
		} else if (value instanceof Serializable) {
			// saveObject passes the unprefixed key back into putData, whose String branch adds the
			// user id prefix exactly once, matching the key getObject looks up.
			saveObject(key, value);
		} else {
			throw new InvalidParameterException("object is not valid");
		}
	}
	
	/**
	 * Reads the raw, unprefixed key, so it pairs with putString rather than with putData.
	 */
	public static String getUserId(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}
	
	public static String getString(String key, String defaultValue) {
		// Example: with user id 42 and key "alarmTime", the key actually read is "42_alarmTime".
		key = GlobalVar.getUserId() + "_" + key;
		return getPreferences().getString(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue) {
		key = GlobalVar.getUserId() + "_" + key;
		return getPreferences().getLong(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		key = GlobalVar.getUserId() + "_" + key;
		return getPreferences().getBoolean(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue) {
		key = GlobalVar.getUserId() + "_" + key;
		LogUtil.d(key);
		return getPreferences().getInt(key, defaultValue);
	}

	public static Float getFloat(String key, float defaultValue) {
		key = GlobalVar.getUserId() + "_" + key;
		return getPreferences().getFloat(key, defaultValue);
	}

	public static Set<String> getStringSet(String key, Set<String> defaultValue) {
		key = GlobalVar.getUserId() + "_" + key;
		return getPreferences().getStringSet(key, defaultValue);
	}

	public static Object getObject(String key) {
		Object obj = null;
		key = GlobalVar.getUserId() + "_" + key;
		LogUtil.e("getObjectkey="+key);
		try {
			// A missing entry yields the empty default, which skips deserialization and returns
			// null. Read or class-lookup failures are printed and also return null.
			String temp = getPreferences().getString(key, "");
			if (!TextUtils.isEmpty(temp)) {
				byte[] redBytes = DataConverUtil.StringToBytes(temp);
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						redBytes);
				ObjectInputStream objectInputStream = new ObjectInputStream(
						inputStream);
				obj = objectInputStream.readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}
	//删除掉对应的key
	public static void clear(String key) {
		// A null or empty key wipes the whole file, including every user's entries and the
		// unprefixed flags, not just the current user's values.
		if (TextUtils.isEmpty(key)) {
			getEditor().clear().commit();
		} else {
			key = GlobalVar.getUserId() + "_" + key;
			getEditor().remove(key).commit();
		}
	}
	//保存宝宝信息
	public static void saveBabyInfo(String key,Object obj){
		// Uses the same serialization as saveObject but stores under the raw key, so the value is
		// shared by all users. Read it with getBabyInfo and remove it with clearBabyInfo.
		try {
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream outputStream = new ObjectOutputStream(arrayOutputStream);
			outputStream.writeObject(obj);// 将对象写到流里
			String temp = DataConverUtil.bytesToHexString(arrayOutputStream.toByteArray());// 将流转换为字符串，并存储
			getEditor().putString(key, String.valueOf(temp)).commit();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.d("保存obj失败");
		}
	}
	
	//获取宝宝信息
	public static Object getBabyInfo(String key){
		Object obj = null;
		try {
			String temp = getPreferences().getString(key, "");
			if (!TextUtils.isEmpty(temp)) {
				byte[] redBytes = DataConverUtil.StringToBytes(temp);
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						redBytes);
				ObjectInputStream objectInputStream = new ObjectInputStream(
						inputStream);
				obj = objectInputStream.readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * 清空宝宝信息
	 * @param key
     */
	public static void clearBabyInfo(String key){
		getEditor().remove(key).commit();
	}
	/**
	 * 存数据
	 * @param key
	 * @param obj
     */
	private static void saveObject(String key, Object obj) {
		LogUtil.d("saveObjectkey="+key);
		try {
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream outputStream = new ObjectOutputStream(arrayOutputStream);
			outputStream.writeObject(obj);// 将对象写到流里
			String temp = DataConverUtil.bytesToHexString(arrayOutputStream.toByteArray());// 将流转换为字符串，并存储
			putData(key, temp);
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.d("保存obj失败");
		}
	}
}
