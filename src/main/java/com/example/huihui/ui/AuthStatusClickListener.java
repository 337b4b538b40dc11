/*
 * Sends a tap on the GetCashActivity screen to the next screen based on the stored real-name
 * status read with readString. A status equal to AppKeys.validKey opens AddBankActivity. One equal
 * to notCertifiedKey opens RealAccountActivity. Any other value opens RealAccountStatusActivity.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class AuthStatusClickListener
      implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
	   String realAuStatus = activity.readString("realAuStatus");
	   if (AppKeys.validKey.equals(realAuStatus)) {
	   	// 如果是验证通过，直接到添加银行卡
	   	ActivityLauncher.startWithParams(activity.activity, AddBankActivity.class, new NameValuePair[0]);
	   } else if (AppKeys.notCertifiedKey.equals(realAuStatus)){
        // 如果是未认证，到实名认证
        ActivityLauncher.startWithParams(activity.activity, RealAccountActivity.class, new NameValuePair[0]);
	   } else {
		   // 其他到验证状态
		   ActivityLauncher.startWithParams(activity.activity, RealAccountStatusActivity.class, new NameValuePair[0]);
	   }
	}

	AuthStatusClickListener(GetCashActivity getcashactivity)
	{
		activity = getcashactivity;
	}

	/**
	 * Host screen, which supplies both the stored status and the activity used to launch the next
	 * screen.
	 */
	final GetCashActivity activity;
}
