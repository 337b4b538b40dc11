/*
 * Opens SelectCityActivity in project mode for the selected first-level class, with statusFlag 103
 * as the request code; without a class it shows a prompt instead.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class ServiceProjectClickListener implements View.OnClickListener {
	final ServiceBaseInfo base;

	ServiceProjectClickListener(ServiceBaseInfo baseinfo) {
		this.base = baseinfo;
	}

	@Override
	public void onClick(View v) {
		base.statusFlag = 103;
		// A null or empty classParentId blocks the launch, but statusFlag is already set to 103.
		if(base.classParentId !=null && !base.classParentId.equals("")){
			NameValuePair $categoryId = new BasicNameValuePair("categoryId",base.classParentId);
			NameValuePair $type = new BasicNameValuePair("type","project");
			ActivityLauncher.startForResult(base.activity,SelectCityActivity.class,base.statusFlag, new NameValuePair[]{$categoryId,$type});
		}else{
			base.showMessage("请先产品一级类别");
		}

	}
}
