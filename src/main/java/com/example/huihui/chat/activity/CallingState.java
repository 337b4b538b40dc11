/*
 * Outcomes of a voice call that the call screen records. CallDisconnectedTask sets four of them
 * from disconnect errors.
 */
package com.example.huihui.chat.activity;

/**
 * 语音通话的结果：正常、取消、未接、拒接、忙、对方不在线
 */
enum CallingState {
	CANCED, NORMAL, REFUESD, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY
}
