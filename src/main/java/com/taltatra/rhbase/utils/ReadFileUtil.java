/*
 * Reads a whole asset file or raw resource from GlobalVar's context into one string.
 */
package com.taltatra.rhbase.utils;

import com.taltatra.rhbase.init.GlobalVar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadFileUtil {

	public static String readFromAssets(String fileName) {
		String res = "";
		// try-with-resources closes the stream. Any failure, such as a missing asset, prints the
		// stack trace and returns the empty string.
		try (InputStream is = GlobalVar.getContext().getAssets().open(fileName)) {
			res = readStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static String readFromRaw(int resourceId) {
		String res = "";
		try (InputStream is = GlobalVar.getContext().getResources().openRawResource(resourceId)) {
			res = readStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	private static String readStream(InputStream is) throws Exception {
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String line = "";
		StringBuffer res = new StringBuffer("");

		// Each line, including the last, gets a trailing "\n", so "a\r\nb" is read as "a\nb\n".
		// The reader uses the platform default charset.
		while ((line = br.readLine()) != null) {
			res.append(line);
			res.append("\n");
		}
		return res.toString();
	}
}
