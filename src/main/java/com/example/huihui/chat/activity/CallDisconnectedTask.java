/*
 * Handles the UI side of a call ending. It maps the SDK's CallError to a CallingState on the
 * VoiceCallActivity held by the CallStateListener. It then shows the matching text in the status
 * view and as a toast, and finishes the activity. Because it touches views, it has to run on the
 * UI thread.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

import com.easemob.chat.EMCallStateChangeListener;

/**
 * 通话断开：按原因提示，停止计时，关闭通话界面
 */
final class CallDisconnectedTask implements Runnable {
	final CallStateListener callback;
	private final EMCallStateChangeListener.CallError error;

	CallDisconnectedTask(CallStateListener callback, EMCallStateChangeListener.CallError error) {
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		VoiceCallActivity activity = callback.activity;
		// The chronometer is stopped first, which freezes the call length shown on screen.
		activity.chronometer.stop();
		String text;
		if (error == EMCallStateChangeListener.CallError.REJECTED) {
			activity.callingState = CallingState.BEREFUESD;
			text = "对方拒绝接受！";
		} else if (error == EMCallStateChangeListener.CallError.ERROR_BUSY) {
			activity.callingState = CallingState.BUSY;
			text = "对方正在通话中";
		} else if (error == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
			activity.callingState = CallingState.NORESPONSE;
			text = "对方未接听";
		} else if (error == EMCallStateChangeListener.CallError.ERROR_INAVAILABLE) {
			activity.callingState = CallingState.OFFLINE;
			text = "对方不在线，请稍后再拨";
		} else {
			text = "通话结束";
		}
		activity.callStateText.setText(text);
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
