/*
 * Click handler that starts CaptureActivity from the fragment's activity, passing one name-value
 * parameter.
 */
package com.example.huihui.widget;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;
import com.zxing.activity.CaptureActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ScanClickListener implements View.OnClickListener {
	final TransferAccountsFragment fragment;

	ScanClickListener(TransferAccountsFragment transferFragment) {
		this.fragment = transferFragment;
	}

	@Override
	public final void onClick(View v) {
		// The fixed infoKey value "101" is the only extra data sent to the capture screen.
		BasicNameValuePair infoKeyParam = new BasicNameValuePair("infoKey", "101");
		ActivityLauncher.startWithParams(this.fragment.activity, CaptureActivity.class,new NameValuePair[] { infoKeyParam });

	}
}
