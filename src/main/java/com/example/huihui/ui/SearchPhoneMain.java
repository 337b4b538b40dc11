/*
 * Activity group that starts SearchPhone in its local activity manager under the id "searchPhone"
 * and shows that child's window as its own content.
 */
package com.example.huihui.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;

/**
 * 通讯录朋友的外壳：SearchPhone 的加载提示、对话框和邀请都建在父界面上，这里把它嵌进来
 */
public class SearchPhoneMain extends ActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLocalActivityManager().startActivity("searchPhone", new Intent(this, SearchPhone.class))
				.getDecorView());
	}
}
