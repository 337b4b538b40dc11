/*
 * Shows one zixun item from the JSON in the zixun extra: the Title in two text views, ModifyDate
 * in a third, and the Content HTML in a WebView. A button opens ActivityWeb with the item's Title
 * and Url.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ZixunDetailActivity extends BaseActivity {
	private WebView webView;

	private TextView titleText;

	private TextView nameText;

	private TextView dateText;

	private JSONObject detailJson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zixun_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		webView = (WebView) findViewById(R.id.webView);
		titleText = (TextView) findViewById(R.id.txtTitle);
		nameText = (TextView) findViewById(R.id.zixunName);
		dateText = (TextView) findViewById(R.id.zixunDate);
		Intent intent = getIntent();
		String str = intent.getStringExtra("zixun");
		try {
			// Kept in a field because the button listener below reads it later, when tapped.
			detailJson = new JSONObject(str);
			titleText.setText(detailJson.getString("Title"));
			nameText.setText(detailJson.getString("Title"));
			dateText.setText(detailJson.getString("ModifyDate"));
			// The HTML is loaded as UTF-8 text with no base URL and no history URL.
			webView.loadDataWithBaseURL(null, detailJson.getString("Content"), "text/html",
					"UTF-8", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// optString returns an empty string for a missing Title or Url instead of throwing, and
		// the values are read only when the button is tapped.
		findViewById(R.id.btnWeb).setOnClickListener(v -> com.example.huihui.util.ActivityLauncher.startWithParams(this, ActivityWeb.class, new org.apache.http.message.BasicNameValuePair("title", detailJson.optString("Title")), new org.apache.http.message.BasicNameValuePair("url", detailJson.optString("Url"))));
	}
}
