/*
 * Sends three kinds of POST through HttpHelper (a form, a multipart request with optional images,
 * and one with images plus extra string parts) and logs each call. Each overload returns the
 * response string unchanged. When debugEnabled is true it logs the url, parameters and response at
 * debug level. On a RuntimeException it logs the same line at error level, with an empty response,
 * and rethrows. Two further helpers check the Wi-Fi state and open a raw URL stream.
 */
package com.example.huihui.net;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public final class HttpUtils {
	/**
	 * Static switch read by every request overload; when it is false, successful calls log
	 * nothing, but failures are still logged.
	 */
	private static boolean debugEnabled = true;

	public static String request(Context context, String url,
			NameValuePair... parties) {
		// Stays empty if HttpHelper throws, so the error log ends with return: and nothing after
		// it.
		String jsonStr = "";
		try {
			jsonStr = HttpHelper.postForm(context, url, parties);
			if (debugEnabled) {
				StringBuffer sb = new StringBuffer();
				sb.append("url:" + url).append(" ,params[");
				int count = 0;
				for (NameValuePair nvp : parties) {
					count++;
					// A comma follows every pair except the last: parties a=1 and b=2 give
					// params[a=1,b=2].
					if (count < parties.length) {
						sb.append(nvp.getName()).append("=")
								.append(nvp.getValue()).append(",");
					} else {
						sb.append(nvp.getName()).append("=")
								.append(nvp.getValue());
					}
				}

				sb.append("] ,return:" + jsonStr);
				Log.d("HttpUtils", sb.toString());
			}
		} catch (RuntimeException re) {
			StringBuffer sb = new StringBuffer();
			sb.append("url:" + url).append(" ,params[");
			int count = 0;
			for (NameValuePair nvp : parties) {
				count++;
				if (count < parties.length) {
					sb.append(nvp.getName()).append("=").append(nvp.getValue())
							.append(",");
				} else {
					sb.append(nvp.getName()).append("=").append(nvp.getValue());
				}
			}
			sb.append("] ,return:" + jsonStr);
			Log.e("HttpUtils", sb.toString());
			throw re;
		}
		return jsonStr;
	}

	public static String request(Context context, String url,
			List<Map<String, String>> imagesInofs, NameValuePair... parties) {
		String jsonStr = "";
		try {
			// Logs the same way as the form overload; the image descriptions in imagesInofs are
			// passed on but not logged.
			jsonStr = HttpHelper.postMultipartOptionalImages(context, url, imagesInofs,
					parties);
			if (debugEnabled) {
				StringBuffer sb = new StringBuffer();
				sb.append("url:" + url).append(" ,params[");
				int count = 0;
				for (NameValuePair nvp : parties) {
					count++;
					if (count < parties.length) {
						sb.append(nvp.getName()).append("=")
								.append(nvp.getValue()).append(",");
					} else {
						sb.append(nvp.getName()).append("=")
								.append(nvp.getValue());
					}
				}
				sb.append("] ,return:" + jsonStr);
				Log.d("HttpUtils", sb.toString());
			}
		} catch (RuntimeException re) {
			StringBuffer sb = new StringBuffer();
			sb.append("url:" + url).append(" ,params[");
			int count = 0;
			for (NameValuePair nvp : parties) {
				count++;
				if (count < parties.length) {
					sb.append(nvp.getName()).append("=").append(nvp.getValue())
							.append(",");
				} else {
					sb.append(nvp.getName()).append("=").append(nvp.getValue());
				}
			}
			sb.append("] ,return:" + jsonStr);
			Log.e("HttpUtils", sb.toString());
			throw re;
		}
		return jsonStr;
	}

	public static String request(Context context, String url,
			List<Map<String, String>> imagesInofs,
			List<NameValuePair> strParams, NameValuePair... parties) {
		String jsonStr = "";
		try {
			jsonStr = HttpHelper.postMultipartWithImages(context, url, imagesInofs,
					strParams, parties);
			if (debugEnabled) {
				StringBuffer sb = new StringBuffer();
				sb.append("url:" + url).append(" ,params[");
				// Every party gets a trailing comma and the string parts follow: party x=1 with
				// parts a=2 and b=3 logs params[x=1,a=2,b=3]. With no string parts, the last comma
				// stays.
				for (NameValuePair nvp : parties) {
					sb.append(nvp.getName()).append("=").append(nvp.getValue())
							.append(",");
				}
				for (int i = 0; i < strParams.size(); i++) {
					if (i + 1 < strParams.size()) {
						sb.append(strParams.get(i).getName()).append("=")
								.append(strParams.get(i).getValue())
								.append(",");
					} else {
						sb.append(strParams.get(i).getName()).append("=")
								.append(strParams.get(i).getValue());
					}

				}
				sb.append("] ,return:" + jsonStr);
				Log.d("HttpUtils", sb.toString());
			}
		} catch (RuntimeException re) {
			StringBuffer sb = new StringBuffer();
			sb.append("url:" + url).append(" ,params[");
			for (NameValuePair nvp : parties) {
				sb.append(nvp.getName()).append("=").append(nvp.getValue())
						.append(",");
			}
			for (int i = 0; i < strParams.size(); i++) {
				if (i + 1 < strParams.size()) {
					sb.append(strParams.get(i).getName()).append("=")
							.append(strParams.get(i).getValue()).append(",");
				} else {
					sb.append(strParams.get(i).getName()).append("=")
							.append(strParams.get(i).getValue());
				}

			}
			sb.append("] ,return:" + jsonStr);
			Log.e("HttpUtils", sb.toString());
			throw re;
		}
		return jsonStr;
	}

	public static boolean isWifiConnected(Context context) {
		boolean netWorkDataEnable = false;
		try {
			// Any exception from the check is logged and reported as not connected.
			netWorkDataEnable = NetWorkHelper.isWifiConnected(context);
		} catch (Exception e) {
			Log.e("httpUtils.isWifiDataEnable()", e.getMessage());
			e.printStackTrace();
		}
		return netWorkDataEnable;
	}

	/**
	 * 打开连接并返回流
	 * 
	 * @param url
	 *            url地址
	 * @return 连接的输入流，失败时为 null
	 */
	public static InputStream openStream(String url) {
		// Opens the connection with HttpURLConnection default settings, which means a plain GET;
		// the caller owns the returned stream and must close it.
		InputStream in = null;
		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			in = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

}
