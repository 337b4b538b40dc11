/*
 * Shows an outgoing voice call: the peer's name, a status line and a chronometer, with a hang-up
 * button that just finishes the screen. A CallStateListener registered with the chat manager
 * drives later state changes, and VoiceCallInitTask runs 300 ms after onCreate. playRingtone and
 * prepareInCallAudio switch the audio mode for those helpers. onDestroy unregisters the listener,
 * releases the SoundPool and restores normal audio mode.
 */
package com.example.huihui.chat.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 语音通话界面：对方、通话状态、计时，挂断按钮；状态由 SDK 的通话监听更新
 */
public class VoiceCallActivity extends BaseActivity implements View.OnClickListener {
	SoundPool soundPool;
	int streamId;
	private int ringtoneId;
	Chronometer chronometer;
	TextView callStateText;
	CallingState callingState = CallingState.CANCED;
	private AudioManager audioManager;
	private CallStateListener callStateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_call);
		// In the local profile, folderId holds the display name; when it is null, the raw username
		// extra is shown instead.
		String name = new ImUserDao(this).getByJid(getIntent().getStringExtra("username")).getFolderId();
		((TextView) findViewById(R.id.tv_nick)).setText(name != null ? name : getIntent().getStringExtra("username"));
		callStateText = (TextView) findViewById(R.id.tv_call_state);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		findViewById(R.id.btn_hangup_call).setOnClickListener(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// At most one stream plays at a time, on the ring audio stream.
		soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
		// load returns a sound id right away; playRingtone plays by this id.
		ringtoneId = soundPool.load(this, R.raw.outgoing, 1);
		callStateText.setText("正在连接对方...");
		callStateListener = new CallStateListener(this);
		EMChatManager.getInstance().addVoiceCallStateChangeListener(callStateListener);
		if (!EMChatManager.getInstance().isConnected()) {
			// When the chat manager is not connected, ToastTask is posted, but the call setup
			// below still runs.
			runOnUiThread(new ToastTask(this));
		}
		// The Handler is created here on the UI thread, so VoiceCallInitTask runs on it 300 ms
		// later.
		new android.os.Handler().postDelayed(new VoiceCallInitTask(this), 300);
	}

	/** 响铃，返回声音流的 id */
	int playRingtone() {
		audioManager.setMode(AudioManager.MODE_RINGTONE);
		// Volume 0.3 on both channels, priority 1; a loop of -1 repeats until stopped, and rate 1
		// is normal speed. The returned stream id is what stopping the ring needs.
		return soundPool.play(ringtoneId, 0.3f, 0.3f, 1, -1, 1);
	}

	/** 接通后改成通话模式 */
	void prepareInCallAudio() {
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	@Override
	public void onClick(View v) {
		// Hang-up only finishes the screen; the cleanup happens in onDestroy.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().removeVoiceCallStateChangeListener(callStateListener);
		soundPool.release();
		audioManager.setMode(AudioManager.MODE_NORMAL);
	}
}
