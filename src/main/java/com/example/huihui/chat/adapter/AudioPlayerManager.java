/*
 * Plays a voice message's local file when its bubble is tapped, one message at a time across the
 * app. Two statics, isPlaying and currentPlayer, record the active player. A new tap stops that
 * player; if the tap is on the same message nothing new starts, so a second tap turns playback
 * off. Completion and stopPlayback release the MediaPlayer and clear both statics.
 */
package com.example.huihui.chat.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

/**
 * 点语音消息：播放它，再点停止；同一时间只放一条，录音前会先停掉正在放的
 */
public class AudioPlayerManager implements View.OnClickListener {
	public static boolean isPlaying = false;
	public static AudioPlayerManager currentPlayer;

	private final EMMessage message;
	private final ChatAdapter adapter;
	private MediaPlayer mediaPlayer;

	AudioPlayerManager(ChatAdapter adapter, EMMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			// Message identity is compared before stopPlayback clears currentPlayer.
			boolean same = currentPlayer != null && currentPlayer.message == message;
			currentPlayer.stopPlayback();
			if (same) {
				return;
			}
		}
		VoiceMessageBody body = (VoiceMessageBody) message.getBody();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(body.getLocalUrl());
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlayback();
				}
			});
			mediaPlayer.start();
			isPlaying = true;
			currentPlayer = this;
			// Sets the message's isAcked flag once playback has started.
			message.isAcked = true;
		} catch (Exception e) {
			// isPlaying stays false here because it is only set after start succeeds.
			mediaPlayer.release();
			mediaPlayer = null;
			Toast.makeText(adapter.activity, "播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		currentPlayer = null;
	}
}
