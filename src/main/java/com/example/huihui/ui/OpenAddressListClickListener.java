/*
 * Opens the MyAddressList screen with no extra parameters when its view is clicked, launching it
 * from the activity of the address selection page it was built with.
 */
package com.example.huihui.ui;

import android.view.View;
import android.view.View.OnClickListener;

import org.apache.http.NameValuePair;

import com.example.huihui.util.ActivityLauncher;

/**
 * 跳转到地址列表页面点击事件监听器
 *
 */
final class OpenAddressListClickListener implements OnClickListener {

	/**
	 * 地址选择列表页面
	 */
    final MyAddressSelectList selectList;
	
	/**
	 * 构造函数
	 * @param selectList
	 */
    OpenAddressListClickListener(MyAddressSelectList selectList) {
		this.selectList = selectList;
	}
	
	/**
	 * 点击事件
	 */
	public final void onClick(View v) {
		ActivityLauncher.startWithParams(selectList.activity, MyAddressList.class, new NameValuePair[0]);
	}

}
