/*
 * Opens the share screen from the popup with a fixed title, detail text, empty logo and info key
 * 3. The web address is the activity's order URL followed by the order id, and the popup closes
 * after launch.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 分享按钮的监听器
 */
final class ShareClickListener2 implements View.OnClickListener {
	
	final ShareMenuPopup popup;
	
	ShareClickListener2(final ShareMenuPopup popup) {
		this.popup = popup;
	}

	/**
	 * 跳转到分享页面，分享该链接
	 */
    @Override
    public final void onClick(final View v) {
    	final BasicNameValuePair infokey = new BasicNameValuePair("infokey", "3");
    	final BasicNameValuePair svcName = new BasicNameValuePair("svcName", "分享一条链接");
    	final BasicNameValuePair logo = new BasicNameValuePair("logo", "");
    	final BasicNameValuePair svcDetail = new BasicNameValuePair("svcDetail", "恭喜您下单成功");
    	// The id is appended directly, with no separator added.
    	final BasicNameValuePair webUrl = new BasicNameValuePair("webUrl", popup.activity.orderUrl
				+ popup.activity.orderId );
    	ActivityLauncher.startWithParams(popup.activity.activity, ShareHuihuiSpace.class,
    			new NameValuePair[]{infokey, webUrl, svcName, svcDetail, logo});
    	popup.dismiss();
    }
}
