/*
 * Back button handler for DianpingBuyActivity: it steps back through the web view history first,
 * and only when there is no history does it hide the soft keyboard and finish the activity.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class BackClickListener3 implements OnClickListener
{
	BackClickListener3(DianpingBuyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if(activity.webView.canGoBack())
		{
			activity.webView.goBack();
		}
		else
		{
			// hide input method 
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden through the clicked view's window token before the activity
			// finishes.
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);		

			activity.finish();
		}
	}
	
	final DianpingBuyActivity activity;
}
