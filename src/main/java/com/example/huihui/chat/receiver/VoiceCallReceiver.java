/*
 * Opens VoiceCallActivity as an incoming call when the broadcast arrives, passing the broadcast's
 * "from" extra as "username" and setting "isComingCall" to true.
 */
package com.example.huihui.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.huihui.chat.activity.VoiceCallActivity;

/**
 * 有人打来语音电话：打开通话界面
 */
public class VoiceCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity.
		context.startActivity(new Intent(context, VoiceCallActivity.class)
				.putExtra("username", intent.getStringExtra("from"))
				.putExtra("isComingCall", true)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
