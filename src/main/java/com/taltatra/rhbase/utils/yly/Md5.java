package com.taltatra.rhbase.utils.yly;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
	public static String toMd5(String aStr) { // String -> String
		String md5 = null;
		try {
			// Any exception, including a null aStr, gives null.
			md5 = toMd5(aStr.getBytes(Tools.encoding));
		} catch (Exception e) {
		}
		return md5;
	}

	/**
	 * 
	 * @Title: toMd5
	 * @Description: 转化为md5
	 * @param @param b
	 * @param @return
	 * @return String
	 */
	public static String toMd5(byte[] b) { // byte[] -> String
		try {
			MessageDigest aDigest = MessageDigest.getInstance("MD5");
			aDigest.reset();
			aDigest.update(b);
			// Each byte gives two hex digits, so the result is always 32 characters.
			return bytesToHex(aDigest.digest(), "");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 
	 * @Title: bytesToHex
	 * @Description: 转化为hex
	 * @param @param bytes
	 * @param @param spacer
	 * @param @return
	 * @return String
	 */
	private static String bytesToHex(byte[] bytes, String spacer) {
		StringBuilder buff = new StringBuilder();
		for (byte b : bytes) {
			buff.append(String.format("%02x", b & 0xff)).append(spacer);
		}
		return buff.toString();
	}
	
	public static String getMD5Str(String aStr){
		String md5 = null;
		try {
			// This hashes the string's bytes in Tools.encoding, which is "Unicode" (UTF-16 with a
			// byte-order mark), so results differ from a UTF-8 MD5 of the same text.
			md5 = getMD5Str(aStr.getBytes(Tools.encoding));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return md5;
	}

	public static String getMD5Str(byte[] b) { // byte[] -> String
		MessageDigest messageDigest = null;
		StringBuffer md5StrBuff = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(b);

			byte[] byteArray = messageDigest.digest();
			md5StrBuff = new StringBuffer();
			// 把数组每一字节换成16进制连成md5字符串
			for (int i = 0; i < byteArray.length; i++) {
				// Single-digit bytes are padded with "0", so the result is always 32 hex
				// characters.
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
					md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
				} else {
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			return null;
		} 

		return md5StrBuff.toString();
	}
	
	/**
	 * The parts are joined with no separator, so ("ab","c") and ("a","bc") give the same hash. A
	 * null element throws.
	 */
	public static String getMD5Str(Object... objs){
		StringBuilder buff = new StringBuilder();
		for (Object obj : objs) {
			buff.append(obj.toString());
		}
		return getMD5Str(buff.toString());
	}
}
