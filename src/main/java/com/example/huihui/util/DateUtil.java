/*
 * Computes server time minus device time in milliseconds from the server's formatted timestamp; a
 * positive result means the server clock is ahead.
 */
package com.example.huihui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 服务器时间
 */
public final class DateUtil {

	/** 服务器时间（yyyy-MM-dd HH:mm:ss）与本机时间之差，毫秒；无法解析时为 0 */
	public static long getTimeDiff(String serverTime) {
		try {
			long server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(serverTime).getTime();
			return server - System.currentTimeMillis();
		} catch (ParseException e) {
			return 0;
		}
	}
}
