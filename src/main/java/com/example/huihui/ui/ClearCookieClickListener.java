/*
 * Clears every WebView cookie and then reloads DianpingBuyActivity's full URL, so the page loads
 * with no stored cookies.
 */
package com.example.huihui.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

final class ClearCookieClickListener implements OnClickListener
{
	ClearCookieClickListener(DianpingBuyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// clear cookies
		CookieSyncManager.createInstance(activity.activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        
        activity.webView.loadUrl(activity.fullUrl);
	}
	
	final DianpingBuyActivity activity;
}
