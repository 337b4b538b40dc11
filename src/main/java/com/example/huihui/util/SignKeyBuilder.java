/*
 * Builds the key request parameter from the device time shifted by the stored server time
 * difference, paired with a hash that includes the member code.
 */
package com.example.huihui.util;

import android.content.Context;
import android.text.TextUtils;

import com.example.huihui.config.AppKeys;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求签名参数 key：服务器时间（秒，按登录时记下的时差校正）与会员编号的 MD5，形如 "时间|签名"
 */
public final class SignKeyBuilder {

	public static NameValuePair buildKeyParam(Context context) {
		String diff = UserInfoPrefs.getUserInfo(context, AppKeys.serverTimeDiffKey);
		long time = System.currentTimeMillis();
		if (!TextUtils.isEmpty(diff)) {
			// The stored difference must parse as a long or NumberFormatException propagates; e.g.
			// -5000 moves the time back five seconds.
			time += Long.parseLong(diff);
		}
		// Integer division drops the milliseconds before hashing.
		String seconds = String.valueOf(time / 1000);
		String memberCode = UserInfoPrefs.getUserInfo(context, AppKeys.memberCodeKey);
		// MD5 of the seconds string followed directly by the member code, written as lowercase
		// hex.
		String sign = new String(Hex.encodeHex(DigestUtils.md5(seconds + memberCode)));
		return new BasicNameValuePair("key", seconds + "|" + sign);
	}
}
