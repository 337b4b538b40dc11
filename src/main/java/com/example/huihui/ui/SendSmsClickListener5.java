/*
 * Sends a verification SMS for the entered account, but refuses while a previous successful send
 * is less than two minutes old.
 */
package com.example.huihui.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.example.huihui.util.ToastUtil;

final class SendSmsClickListener5 implements OnClickListener
{
	SendSmsClickListener5(ForgetPassword activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// The throttle applies only once SendSmsCodeTask4 has set submitting; 2*60*1000 is 120000
		// ms, so a click 90000 ms after the last accepted one is refused.
		if(activity.submitting && 
		   activity.lastClickTime > 0L && 
		   System.currentTimeMillis() - activity.lastClickTime < 2 * 60 * 1000)
			ToastUtil.show(activity, "短信已发送，请过2分钟后再试。");
		else
		{
			// send verify code
			activity.lastClickTime = System.currentTimeMillis();
			activity.account = activity.accountEdit.getText().toString().trim();
			new SendSmsCodeTask4(activity).execute(activity.account);
		}	
	}
	
	final ForgetPassword activity;
}
