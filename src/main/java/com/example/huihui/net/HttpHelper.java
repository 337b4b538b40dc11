/*
 * Sends POST requests through one shared Apache HttpClient and returns the response body decoded
 * as UTF-8. The two multipart methods add text parts and file parts, each file sent as image/jpg
 * named after its part, while postForm sends URL-encoded fields. Every method gets its client from
 * getClient, then checks the status: 200 returns the body, or null when there is no entity. Any
 * other status consumes the body, logs the code and throws RuntimeException, and I/O or protocol
 * errors are also rethrown wrapped in RuntimeException.
 */
package com.example.huihui.net;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.HttpHost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.apache.james.mime4j.util.CharsetUtil;

/**
 * HTTP辅助类
 */
public final class HttpHelper {
	/** 日志TAG */
	private static String tag = "CustomHttpClient";

	/** HTTP客户端 */
	private static HttpClient client = null;

	/**
	 * 多媒体上传，返回字符串，带图片|文件处可以可选
	 * 
	 * @param url
	 *            上传URL
	 * @param files
	 *            文件集合
	 * @return 返回字符串
	 */
	public static String postMultipartOptionalImages(Context context, String url,
			List<Map<String, String>> files, NameValuePair... params) {
		// Each files map supplies "name", used as the part name and file name stem, and "path",
		// the local file to send.
		MultipartEntity entity = new MultipartEntity();
		try {
			// 添加参数
			for (NameValuePair nvp : params) {
				entity.addPart(nvp.getName(), new StringBody(nvp.getValue(),
						CharsetUtil.UTF_8));
			}
			// 添加文件
			for (Map<String, String> map : files) {
				String name = map.get("name");
				String path = map.get("path");
				File file = new File(path);
				// A missing file is sent as an empty text part under the same name so the field
				// still reaches the server; {name: "pic1", path: absent file} posts an empty
				// "pic1" field.
				if (file.exists()) {
					InputStreamBody photoBody = new InputStreamBody(
							new FileInputStream(path), "image/jpg", name
									+ ".jpg");
					entity.addPart(name, photoBody);
				} else {
					entity.addPart(name, new StringBody("", CharsetUtil.UTF_8));
				}
			}
			HttpPost post = new HttpPost(url);
			post.addHeader("charset", HTTP.UTF_8);
			post.setEntity(entity);
			Log.w(tag, entity.toString());
			HttpResponse response = getClient(context).execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntity = response.getEntity();
				return resEntity == null ? null : EntityUtils.toString(
						resEntity, "UTF-8");
			} else {
				HttpEntity errEntity = response.getEntity();
				if (errEntity != null) {
					// Consuming the error body releases the pooled connection so later requests
					// can reuse it.
					errEntity.consumeContent();
				}
				Log.w(tag,
						"请求失败,StatusCode:"
								+ response.getStatusLine().getStatusCode());
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("请求失败", e);
		} catch (ClientProtocolException e) {
			throw new RuntimeException("请求失败", e);
		} catch (IOException e) {
			throw new RuntimeException("请求失败", e);
		}
		// Reached only after a non-200 status, since success returns and every caught exception is
		// rethrown.
		throw new RuntimeException("请求失败");
	}

	/**
	 * 多媒体上传，返回字符串
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            上传URL
	 * @param files
	 *            文件集合
	 * @param params
	 *            参数集合
	 * @return 返回字符串
	 */
	public static String postMultipartWithImages(Context context, String url,
			List<Map<String, String>> files, List<NameValuePair> picturesTwo, NameValuePair... params) {
		MultipartEntity entity = new MultipartEntity();
		// Opened streams are collected so the finally block can close them whether the request
		// succeeds or throws.
		List<FileInputStream> streams = new ArrayList<FileInputStream>();
		try {
			// 添加参数
			for (NameValuePair nvp : params) {
				entity.addPart(nvp.getName(), new StringBody(nvp.getValue(),
						CharsetUtil.UTF_8));
			}
			// 添加文件
			for (Map<String, String> map : files) {
				String name = map.get("name");
				String path = map.get("path");
				// Unlike postMultipartOptionalImages, a missing path is not skipped:
				// FileNotFoundException, an IOException, ends the call with RuntimeException.
				FileInputStream in = new FileInputStream(path);
				streams.add(in);
				InputStreamBody photoBody = new InputStreamBody(
						in, "image/jpg", name + ".jpg");
				entity.addPart(name, photoBody);
			}
			
			// picturesTwo entries become plain UTF-8 text parts placed after the file parts.
			for(int i = 0;i<picturesTwo.size();i++){
				entity.addPart(picturesTwo.get(i).getName(), new StringBody(
						picturesTwo.get(i).getValue(), CharsetUtil.UTF_8));
			}
			
			HttpPost post = new HttpPost(url);
			post.addHeader("charset", HTTP.UTF_8);
			post.setEntity(entity);
			Log.w(tag, entity.toString());
			HttpResponse response = getClient(context).execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntity = response.getEntity();
				return resEntity == null ? null : EntityUtils.toString(
						resEntity, "UTF-8");
			} else {
				HttpEntity errEntity = response.getEntity();
				if (errEntity != null) {
					errEntity.consumeContent();
				}
				Log.w(tag,
						"请求失败,StatusCode:"
								+ response.getStatusLine().getStatusCode());
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("请求失败", e);
		} catch (ClientProtocolException e) {
			throw new RuntimeException("请求失败", e);
		} catch (IOException e) {
			throw new RuntimeException("请求失败", e);
		} finally {
			// Close failures are ignored so they cannot replace the request's result or its
			// exception.
			for (FileInputStream stream : streams) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		throw new RuntimeException("请求失败");
	}

	/**
	 * 表单POST提交，返回字符串
	 * 
	 * @param url
	 *            POST表单提交提交URL
	 * @return 返回服务器提应答的字符串
	 */
	public static String postForm(Context context, String url,
			NameValuePair... params) {
		try {
			List<NameValuePair> formParams = new ArrayList<NameValuePair>();
			// A null varargs array yields an empty form rather than a NullPointerException.
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					formParams.add(params[i]);
				}
			}
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formParams,
					HTTP.UTF_8);
			HttpPost post = new HttpPost(url);
			post.setEntity(entity);
			HttpResponse response = getClient(context).execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity resEntity = response.getEntity();
				return resEntity == null ? null : EntityUtils.toString(
						resEntity, "UTF-8");
			} else {
				HttpEntity errEntity = response.getEntity();
				if (errEntity != null) {
					errEntity.consumeContent();
				}
				Log.w(tag,
						"请求失败,StatusCode:"
								+ response.getStatusLine().getStatusCode());
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("请求失败", e);
		} catch (ClientProtocolException e) {
			throw new RuntimeException("请求失败", e);
		} catch (IOException e) {
			throw new RuntimeException("请求失败", e);
		}
		throw new RuntimeException("请求失败");
	}

	/**
	 * 获取HTTP客户端对象
	 * 
	 * @param context
	 *            上下文
	 * @return HTTP客户端对象
	 */
	public static synchronized HttpClient getClient(Context context) {
		// The client is built once, so the connect timeout is fixed by the network state at that
		// first call: 3000 ms when HttpUtils.isWifiConnected is true, otherwise 10000 ms, even if
		// the network changes later. The proxy step after this block runs on every call, so a
		// http.proxyHost set later still applies, with the port falling back to 80 when
		// http.proxyPort is unset.
		if (client == null) {
			HttpParams params = new BasicHttpParams();

			// 设置一些基本参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// With Expect: 100-continue the server can refuse a request before its body is
			// uploaded.
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

			// 超时设置
			// 从连接池中取连接的超时时间
			ConnManagerParams.setTimeout(params, 1000L);
			// 向服务器请求连接超时
			int connectTimeout = 10000;// 10s
			if (HttpUtils.isWifiConnected(context)) {
				connectTimeout = 3000;// WIFI下3s超时
			}
			HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
			// 请求数据超时
			HttpConnectionParams.setSoTimeout(params, 10000);// 10s

			// 注册http和https协议
			SchemeRegistry schreg = new SchemeRegistry();
			schreg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schreg.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			// 创建HTTP连接池
			ClientConnectionManager conman = new ThreadSafeClientConnManager(
					params, schreg);

			// 创建HTTP请求
			client = new DefaultHttpClient(conman, params);
		}
		// 代理：JVM 的 http.proxyHost / http.proxyPort
		if (System.getProperty("http.proxyHost") != null)
			ConnRouteParams.setDefaultProxy(client.getParams(), new HttpHost(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80)));
		return client;
	}
}
