/*
 * Converts between primitive values and byte arrays, and between strings and UTF-16 bytes. The int
 * and long helpers use little-endian order, with the lowest byte at the lowest index. The short
 * helpers put the high byte first. The string helpers read and write little-endian UTF-16 without
 * a byte-order mark. The string methods catch every exception, print it and return null instead of
 * throwing.
 */
package com.taltatra.mdmine.io;

public class TypeUtils
{
	
	public static String byte2String(byte[] stdata, int start, int length)
	{
		String tmp = null;
		try {
			// The "Unicode" charset is UTF-16: it takes the byte order from a leading byte-order
			// mark and otherwise reads big-endian. A start or length outside the array is caught
			// below and gives null.
			tmp = new String(stdata, start, length, "Unicode");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}

	public static String byte2String(byte[] stdata, int start, int length, String ch)
	{
		String tmp = null;
		try {
			// ch names any charset Java supports; an unsupported name or an out-of-range start or
			// length leaves tmp null.
			tmp = new String(stdata, start, length, ch);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}
	
	/**
	 * 函数定义：
	 * 	将数组转换为字符串
	 * 参数定义：
	 * 	byte[] - 要转换的字节数组
	 * 返回值：
	 * 	字符串
	 */
	public static String byte2String(byte[] stdata)
	{
		//补上两字节的 BOM 头后按 Unicode 解码
		String tmp = null;
		try {
			byte[] bc;
			// Prepending FF FE makes the decoder read the rest as little-endian, the order
			// string2byte produces; a null array is caught and gives null.
			bc = new byte[stdata.length + 2];
			bc[0] = (byte)0xFF;
			bc[1] = (byte)0xFE;
			for(int i = 0; i < stdata.length; i++){
				bc[i+2] = stdata[i];
			}
			tmp = new String(bc, "Unicode");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return tmp;
	}

	public static Boolean byte2Boolean(byte stdata)
	{
		if (stdata == 0)
			return false;
		return true;	
	}	
	
	public static byte boolean2Byte(Boolean stdata)
	{
		// Unboxing a null Boolean throws NullPointerException here, and it is not caught.
		if (!stdata)
			return (byte)0;
		return (byte)1;	
	}
	
	public static int byte2int(byte[] stdata, int start)
	{
		int tmp = 0;
		// Little-endian: bytes 01 02 00 00 at start give 0x0201 = 513. Each byte is masked with
		// 0xFF so a negative byte does not sign-extend over the higher bits; four bytes from start
		// must exist.
		tmp = stdata[start + 0] & 0xFF | (stdata[start + 1] & 0xFF) << 8|
			(stdata[start + 2] & 0xFF) << 16 | (stdata[start + 3] & 0xFF) << 24;
		return tmp;
	}
	
	public static int byte2int(byte[] stdata)
	{
		int tmp = 0;
		
		tmp = stdata[0] & 0xFF | (stdata[1] & 0xFF) << 8|
			(stdata[2] & 0xFF) << 16 | (stdata[3] & 0xFF) << 24;
		
		return tmp;
	}
	
	public static long byte2long(byte[] stdata)
	{
		long tmp = 0L;
		// The top byte needs no mask: shifting the sign-extended long left by 56 discards every
		// bit above its low eight.
		tmp = stdata[0] & 0xFF | 
			((long)(stdata[1] & 0xFF) << 8)|
			((long)(stdata[2] & 0xFF) << 16) | 
			((long)(stdata[3] & 0xFF) << 24) | 
			((long)(stdata[4] & 0xFF) << 32) | 
			((long)(stdata[5] & 0xFF) << 40) | 
			((long)(stdata[6] & 0xFF) << 48) | 
			((long)(stdata[7])        << 56);
		return tmp;
	}
	
	public static long byte2long(byte[] stdata, int start)
	{
		long tmp = 0L;
		tmp = ((long)stdata[start + 0] & (long)0xFF) | 
			(((long)stdata[start + 1] & (long)0xFF) << 8) |
			(((long)stdata[start + 2] & (long)0xFF) << 16) | 
			(((long)stdata[start + 3] & (long)0xFF) << 24) | 
			(((long)stdata[start + 4] & (long)0xFF) << 32) | 
			(((long)stdata[start + 5] & (long)0xFF) << 40) | 
			(((long)stdata[start + 6] & (long)0xFF) << 48) | 
			(((long)stdata[start + 7])              << 56);
		return tmp;
	}
	
	public static byte[] int2byte(int src)
	{
		byte[] bc = new byte[4];
		// Inverse of byte2int: 513 gives 01 02 00 00.
		bc[3] = (byte)((src>>24)&0xFF);
		bc[2] = (byte)((src>>16)&0xFF);
		bc[1] = (byte)((src>>8)&0xFF);
		bc[0] = (byte)(src&0xFF);
		return bc;
	}
	
	public static void int2byte(int src, byte[] des, int start)
	{
		des[start + 3] = (byte)(src >> 24);
		des[start + 2] = (byte)(src >> 16);
		des[start + 1] = (byte)(src >> 8);
		des[start + 0] = (byte)(src);
	}
	
	public static byte[] short2byte(int src)
	{
		byte[] bc = new byte[2];
		// Unlike the int and long helpers, the high byte goes first: 0x1234 gives 12 34, and bits
		// above the low 16 are dropped.
		bc[0] = (byte)(src >> 8);
		bc[1] = (byte)(src);
		return bc;
	}
	
	public static void short2byte(int src, byte[] des, int start)
	{
		des[start    ] = (byte)(src >> 8);
		des[start + 1] = (byte)(src);
	}
	
	public static byte[] long2byte(long src)
	{
		byte[] bc = new byte[8];
		bc[7] = (byte)(src >> 56);
		bc[6] = (byte)(src >> 48);
		bc[5] = (byte)(src >> 40);
		bc[4] = (byte)(src >> 32);
		bc[3] = (byte)(src >> 24);
		bc[2] = (byte)(src >> 16);
		bc[1] = (byte)(src >> 8);
		bc[0] = (byte)(src);
		return bc;
	}
	
	public static void long2byte(long src, byte[] des, int start)
	{
		des[start + 7] = (byte)(src >> 56);
		des[start + 6] = (byte)(src >> 48);
		des[start + 5] = (byte)(src >> 40);
		des[start + 4] = (byte)(src >> 32);
		des[start + 3] = (byte)(src >> 24);
		des[start + 2] = (byte)(src >> 16);
		des[start + 1] = (byte)(src >> 8);
		des[start + 0] = (byte)(src);
	}

	
	public static byte[] string2byte(String src)
	{
		//按小端 Unicode 编码后去掉前两个 BOM 头字节
		byte[] tag;
		byte[] bc;
		try {
			// Encoding with "UnicodeLittle" emits the FF FE byte-order mark first, then
			// little-endian characters, as byte2String reads them. The mark is stripped below, so
			// the result holds only the character bytes.
			tag = src.getBytes("UnicodeLittle");
			// A null src throws before this line and is caught below, giving null.
			bc = new byte[tag.length - 2];

			for(int i = 0; i < bc.length; i++){
				bc[i] = tag[i + 2];
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bc;
	}
}
