/*
 * Opens the MyAddressAdd screen when its view is clicked, launching it from the address list
 * page's activity with a single "infokey" parameter.
 */
package com.example.huihui.ui;

import android.view.View;
import android.view.View.OnClickListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

/**
 * 新建地址点击事件监听器
 *
 */
final class AddAddressClickListener implements OnClickListener {

	/**
	 * 地址列表页面对象
	 */
	final MyAddressList addressList;
	
	/**
	 * 构造函数
	 * @param addressList
	 */
	AddAddressClickListener(MyAddressList addressList) {
		this.addressList = addressList;
	}

	/**
	 * 点击事件
	 */
	public final void onClick(View v) {
		// The add screen receives "infokey" as "0"; MyAddressAdd decides how that value is read.
		NameValuePair nvp1 = new BasicNameValuePair("infokey", "0");
		ActivityLauncher.startWithParams(addressList.activity, MyAddressAdd.class, new NameValuePair[]{nvp1});
	}

}
