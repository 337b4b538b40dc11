package com.example.huihui.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AgencyWebViewClient
  extends WebViewClient
{
  final ActivityAgency activityAgency;

  AgencyWebViewClient(ActivityAgency paramActivityAgency)
  {
    this.activityAgency = paramActivityAgency;
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    paramWebView.loadUrl(paramString);
    return true;
  }
}
