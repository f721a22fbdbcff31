/*
 * Turns strings, byte arrays or lists of objects into MD5 digests written as 32 lowercase hex
 * digits. The two families, toMd5 and getMD5Str, hash the same bytes but differ on failure.
 * toMd5(String) swallows every exception and returns null, and toMd5(byte[]) turns a missing MD5
 * algorithm into a RuntimeException. getMD5Str(byte[]) returns null in that case instead, and
 * getMD5Str(String) throws on a null string.
 */
package com.taltatra.mdmine.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

	//将制定的字符串进行md5加密
	public static String toMd5(String str){
	    String md5Str = null;
	    try {
	        // The "Unicode" charset gives UTF-16 bytes with a byte-order mark, so the hash differs
	        // from one taken over UTF-8 bytes of the same text.
	        byte[] strBytes = str.getBytes("Unicode");
	        md5Str = toMd5(strBytes);
	    }catch (Exception e) {
	    }
	    return md5Str;
	}

	//将制定的字节数购进行md5加密
	public static String toMd5(byte[] data) {
	    MessageDigest messageDigest;
	    try {
	        messageDigest = MessageDigest.getInstance("MD5");

	        messageDigest.reset();

	        messageDigest.update(data);
	    }
	    catch (NoSuchAlgorithmException ex) {
	        throw new RuntimeException(ex);
	    }

	    byte[] resultByteArray = messageDigest.digest();

	    return bytesToHex(resultByteArray ,"");
	}
	//md5运算产生的编码过程
	private static String bytesToHex(byte[] bytes, String separator) {
	    StringBuilder hexStringBuilder = new StringBuilder();
	    for (byte b : bytes) {
	        // Masking turns a signed byte such as -1 into 255, which is written as "ff".
	        int byteValue = b & 0xff;
	        // Each byte gives two hex digits: 0x0a becomes "0a", as in getMD5Str.
	        hexStringBuilder.append(String.format("%02x", byteValue)).append(separator);
	    }
	    return hexStringBuilder.toString();
	}

    /**
     * 将字符串转换为md5字符串
     */
    public static String getMD5Str(String str) {
        String md5Str = null;
        try {
            byte[] strBytes = str.getBytes("Unicode");
            md5Str = getMD5Str(strBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    /**
     * 将字节数组转换为md5字符串
     */
    public static String getMD5Str(byte[] data) {
        String md5Str = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(data);

            byte[] resultByteArray = messageDigest.digest();

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < resultByteArray.length; i++) {
                // A single-digit result gets a leading zero: 0x05 gives "5", which becomes "05".
                if (Integer.toHexString(0xFF & resultByteArray[i]).length() == 1) {
                    stringBuffer.append("0").append(Integer.toHexString(0xFF & resultByteArray[i]));
                } else {
                    stringBuffer.append(Integer.toHexString(0xFF & resultByteArray[i]));
                }
            }
            md5Str = stringBuffer.toString();
        }catch (NoSuchAlgorithmException e) {
        }
        return md5Str;
    }

    /**
     * Arguments are joined with no separator, so ("ab", "c") and ("a", "bc") give the same hash; a
     * null element throws NullPointerException, and a single String argument calls
     * getMD5Str(String) directly.
     */
    public static String getMD5Str(Object... objs){
        StringBuilder builder = new StringBuilder();
        for(Object obj:objs){
            builder.append(obj.toString());
        }
        return getMD5Str(builder.toString());
    }
}
