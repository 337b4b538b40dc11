/*
 * Keeps every link inside the WebView, and uses activity.flag as a count of page starts so that
 * the phone button shows only while the first page starts.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BuyPageClient extends WebViewClient
{
	BuyPageClient(DianpingBuyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Loading the URL in the same view and returning true keeps navigation inside this WebView
		// instead of handing it to another app.
		view.loadUrl(url);
		return true;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// Example: with flag 0 the button is shown and flag becomes 1; the next start sees 1 and
		// hides it.
		if (activity.flag > 0)
			activity.phoneButton.setVisibility(View.GONE);
		else
			activity.phoneButton.setVisibility(View.VISIBLE);
		activity.flag++;
		super.onPageStarted(view, url, favicon);
	}
		
	final DianpingBuyActivity activity;
}
