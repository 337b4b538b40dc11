/*
 * Click handler for a dynamic row's avatar. It opens OtherDynamic through ActivityLauncher from
 * the adapter's activity, passing the member id captured at bind time as the single "memberId"
 * parameter.
 */
package com.example.huihui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.huihui.ui.OtherDynamic;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class DynamicAvatarClickListener implements OnClickListener {
	private final String memberId;
	final DynamicDetailActivity owner;

	DynamicAvatarClickListener(DynamicDetailActivity dynamicDetailActivity,
			String memberId) {
		this.owner = dynamicDetailActivity;
		this.memberId = memberId;
	}

	public void onClick(View v) {
		NameValuePair itype = new BasicNameValuePair("memberId", memberId);
		ActivityLauncher.startWithParams(owner.activity, OtherDynamic.class,
				new NameValuePair[] { itype });
	}
}
