/*
 * Checks whether text parses as a date in the given pattern with a strict formatter; null or empty
 * text is rejected.
 */
package com.example.huihui.widget.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期文本的校验
 */
public final class DateUtil {

	/** 文本是否是按 pattern 写的有效日期（不接受 2月30日 这样的日期） */
	public static boolean isValidDate(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		// Strict parsing rejects out-of-range fields, such as month 13 or February 30, instead of
		// rolling them over.
		format.setLenient(false);
		try {
			// parse only needs the start of the text to match, so extra trailing characters still
			// give true.
			format.parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
