/*
 * Click handler that opens the barcode-scanning CaptureActivity from the parent activity, passing
 * a single "infoKey" parameter set to "102".
 */
package com.example.huihui.ui;

import android.view.View;

import com.zxing.activity.CaptureActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FreshScanListener
  implements View.OnClickListener
{
  final FreshActivity freshActivity;

  FreshScanListener(FreshActivity activity)
  {
    this.freshActivity = activity;
  }

  public final void onClick(View view)
  {
    BasicNameValuePair infoKey = new BasicNameValuePair("infoKey", "102");
    com.example.huihui.util.ActivityLauncher.startWithParams(this.freshActivity.activity.getParent(), CaptureActivity.class, new NameValuePair[] { infoKey });
  }
}
