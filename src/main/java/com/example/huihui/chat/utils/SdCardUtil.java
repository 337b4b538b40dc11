/*
 * Static chat helpers: whether external storage is mounted, a short text for a message in lists
 * and notifications, and the class name of the top activity in the foreground task.
 */
package com.example.huihui.chat.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.List;

/**
 * 聊天用到的工具：存储卡、消息摘要、当前界面
 */
public final class SdCardUtil {

	/** 存储卡是否可用 */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 会话列表和通知里显示的消息摘要 */
	public static String getMessageDigest(EMMessage message, Context context) {
		// A text message shows its own text, each other known type shows a fixed bracketed label,
		// and any remaining type gives an empty string.
		switch (message.getType()) {
		case TXT:
			return ((TextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		case LOCATION:
			return "[位置]";
		case FILE:
			return "[文件]";
		default:
			return "";
		}
	}

	/** 前台界面的类名，取不到时为空串 */
	public static String getRunningActivityName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the most recent task, whose top activity is the current screen.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		// An empty list, or a task with no top activity, gives "" instead of throwing.
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return "";
		}
		return tasks.get(0).topActivity.getClassName();
	}
}
