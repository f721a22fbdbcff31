/*
 * Static format checks for sign-up input. Each returns false for null and uses String.matches,
 * which must match the whole string.
 */
package com.taltatra.rhbase.utils.yly;

/**
 * 输入校验：手机号、密码、昵称
 */
public class VerifyUtils {

	/**
	 * 手机号：1开头，第二位3-9，共11位数字
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * 密码字符：只能是字母、数字和英文符号（不能有空格、中文、表情）
	 */
	public static boolean IsPassword(String password) {
		// \x21-\x7e is printable ASCII without the space.
		return password != null && password.matches("[\\x21-\\x7e]+");
	}

	/**
	 * 密码长度：6-16位
	 */
	public static boolean IsPasswordLength(String password) {
		return password != null && password.length() >= 6 && password.length() <= 16;
	}

	/**
	 * 昵称：1-10位汉字、字母、数字或下划线
	 */
	public static boolean IsNickName(String nickname) {
		return nickname != null && nickname.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{1,10}");
	}
}
