/*
 * Converts between byte arrays and strings, booleans, ints, shorts and longs. Ints and longs are
 * little-endian, lowest byte first, in both directions, while short2byte writes the high byte
 * first. Strings use UTF-16 little-endian without a byte-order mark: string2byte strips the mark,
 * and byte2String(byte[]) adds FF FE back before decoding. Encoding failures are printed and give
 * null instead of throwing. The integer readers do not check array length.
 */
package com.taltatra.rhbase.io;

public class TypeUtils {

	public static String byte2String(byte[] b, int offset, int count) {
		String str = null;
		try {
			// "Unicode" decodes as UTF-16 and honours a leading byte-order mark; without one it
			// assumes big-endian. Bytes from string2byte therefore need the single-argument
			// overload.
			str = new String(b, offset, count, "Unicode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Accepts any charset name; an unknown name prints the error and returns null.
	 */
	public static String byte2String(byte[] b, int offset, int count,
			String charset) {
		String str = null;
		try {
			str = new String(b, offset, count, charset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String byte2String(byte[] b) {
		String str = null;
		try {
			// Prefixes FF FE so the decoder reads the data as little-endian; for example, 41 00
			// becomes FF FE 41 00 and decodes as "A".
			byte[] tmp = new byte[b.length + 2];
			tmp[0] = (byte) 0xFF;
			tmp[1] = (byte) 0xFE;
			for (int i = 0; i < b.length; i++) {
				tmp[i + 2] = b[i];
			}
			str = new String(tmp, "Unicode");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static Boolean byte2Boolean(byte b) {
		// Any nonzero byte counts as true.
		return b == 0 ? false : true;
	}

	public static byte boolean2Byte(Boolean b) {
		// A null Boolean throws when unboxed.
		return (byte) (b ? 1 : 0);
	}

	public static int byte2int(byte[] b, int offset) {
		// Reads four bytes starting at offset, least significant first. Masking with 0xff stops
		// sign extension, so {0xFF,0,0,0} gives 255, not -1.
		return (b[0 + offset] & 0xff)
				| ((b[1 + offset] & 0xff) << 8)
				| ((b[2 + offset] & 0xff) << 16)
				| ((b[3 + offset] & 0xff) << 24);
	}

	public static int byte2int(byte[] b) {
		return (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16)
				| ((b[3] & 0xff) << 24);
	}

	public static long byte2long(byte[] b) {
		// The top byte is not masked because its extended sign bits shift past bit 63 and are
		// lost.
		return (b[0] & 0xffl) | ((b[1] & 0xffl) << 8) | ((b[2] & 0xffl) << 16)
				| ((b[3] & 0xffl) << 24) | ((b[4] & 0xffl) << 32)
				| ((b[5] & 0xffl) << 40) | ((b[6] & 0xffl) << 48)
				| ((long) b[7] << 56);
	}

	public static long byte2long(byte[] b, int offset) {
		return (b[0 + offset] & 0xffl) | ((b[1 + offset] & 0xffl) << 8)
				| ((b[2 + offset] & 0xffl) << 16)
				| ((b[3 + offset] & 0xffl) << 24)
				| ((b[4 + offset] & 0xffl) << 32)
				| ((b[5 + offset] & 0xffl) << 40)
				| ((b[6 + offset] & 0xffl) << 48)
				| ((long) b[7 + offset] << 56);
	}

	public static byte[] int2byte(int n) {
		byte[] b = new byte[4];
		// Inverse of byte2int; for example, 258 gives {2,1,0,0}.
		b[3] = (byte) (n >> 24 & 0xff);
		b[2] = (byte) (n >> 16 & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		b[0] = (byte) (n & 0xff);
		return b;
	}

	public static void int2byte(int n, byte[] b, int offset) {
		b[3 + offset] = (byte) (n >> 24);
		b[2 + offset] = (byte) (n >> 16);
		b[1 + offset] = (byte) (n >> 8);
		b[0 + offset] = (byte) (n);
	}

	public static byte[] short2byte(int n) {
		byte[] b = new byte[2];
		// Unlike the int and long writers, the high byte comes first, so 258 gives {1,2}. Only the
		// low 16 bits of n are kept.
		b[0] = (byte) (n >> 8);
		b[1] = (byte) (n);
		return b;
	}

	public static void short2byte(int n, byte[] b, int offset) {
		b[offset] = (byte) (n >> 8);
		b[1 + offset] = (byte) (n);
	}

	public static byte[] long2byte(long n) {
		byte[] b = new byte[8];
		b[7] = (byte) (n >> 56);
		b[6] = (byte) (n >> 48);
		b[5] = (byte) (n >> 40);
		b[4] = (byte) (n >> 32);
		b[3] = (byte) (n >> 24);
		b[2] = (byte) (n >> 16);
		b[1] = (byte) (n >> 8);
		b[0] = (byte) (n);
		return b;
	}

	public static void long2byte(long n, byte[] b, int offset) {
		// Needs eight writable bytes from offset, laid out in the same order that byte2long reads.
		b[7 + offset] = (byte) (n >> 56);
		b[6 + offset] = (byte) (n >> 48);
		b[5 + offset] = (byte) (n >> 40);
		b[4 + offset] = (byte) (n >> 32);
		b[3 + offset] = (byte) (n >> 24);
		b[2 + offset] = (byte) (n >> 16);
		b[1 + offset] = (byte) (n >> 8);
		b[0 + offset] = (byte) (n);
	}

	public static byte[] string2byte(String str) {
		byte[] res = null;
		try {
			byte[] t = str.getBytes("UnicodeLittle");
			// Drops the FF FE byte-order mark that getBytes("UnicodeLittle") writes first, leaving
			// the little-endian bytes that byte2String reads. Returns null if encoding fails.
			res = new byte[t.length - 2];
			for (int i = 0; i < res.length; i++) {
				res[i] = t[i + 2];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
