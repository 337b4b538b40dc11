/*
 * Static checks for mobile numbers, landline numbers and numeric text.
 */
package com.example.huihui.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public final class InputValidator {
	/**
	 * A 1, then a digit from 3 to 9, then nine more digits: 11 digits in all.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * A leading 0, two or three more area digits, an optional dash, then 7 or 8 digits.
	 */
	private static final Pattern PHONE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

	/** 11 位手机号码 */
	public static boolean isMobile(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	/** 带区号的固定电话，如 010-12345678 */
	public static boolean isPhone(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	/** 能读成数字的金额或积分，如 12.5 */
	public static boolean isNumber(String text) {
		// parseDouble also accepts forms such as 1e3 or NaN, and a null argument throws
		// NullPointerException instead of returning false.
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
