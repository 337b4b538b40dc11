/*
 * Keeps link clicks inside the WebView: each requested URL is loaded into the same view, and
 * returning true tells the view the load was handled.
 */
package com.example.huihui.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AgencyWebViewClient
  extends WebViewClient
{
  final ActivityAgency activityAgency;

  AgencyWebViewClient(ActivityAgency agency)
  {
    this.activityAgency = agency;
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    view.loadUrl(url);
    return true;
  }
}
