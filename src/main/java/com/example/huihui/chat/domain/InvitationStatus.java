package com.example.huihui.chat.domain;

/**
 * 好友或群的申请与通知的状态，按 ordinal() 存入数据库
 */
public enum InvitationStatus {
	/** 被邀请加为好友 */
	BEINVITEED,
	/** 对方同意了好友申请 */
	BEAGREED,
	/** 有人申请加入群 */
	BEAPPLYED,
	/** 已同意 */
	AGREED
}
