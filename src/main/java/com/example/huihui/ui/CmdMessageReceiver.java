/*
 * Receives pass-through command messages and splits the action text on commas. It dispatches on
 * the last field: card-1 to card-3 open the card transaction dialog. card-5 restarts one of two
 * sounds, chosen by the first field, and forwards the order message to MainActivity.
 */
package com.example.huihui.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;

/**
 * 透传消息广播接收者
 *
 */
final class CmdMessageReceiver extends BroadcastReceiver {

	private final MainActivity activity;

	CmdMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) { 
		// 记得把广播给终结掉
		abortBroadcast();
		EMLog.d(MainActivity.logTag, "收到透传消息");

		// 透传消息id
		String msgId = intent.getStringExtra("msgid"); 
		// 接收透传消息
		EMMessage message = intent.getParcelableExtra("message");
		//获取消息体(action里面是消息内容,根据不同消息解析不同内容)
		final String msgAction = ((CmdMessageBody) message.getBody()).action;
		
		// Example: "x,y,z,card-3" splits into four fields, and the last, card-3, selects the
		// dialog. Text without commas gives one field, which is then both the tag and the first
		// field.
		String[] msgInfos = msgAction.split(","); 
		
		// Any other tag, card-4 included, is ignored after the broadcast is aborted.
		if(msgInfos[msgInfos.length-1].equals("card-1")||msgInfos[msgInfos.length-1].equals("card-2")||msgInfos[msgInfos.length-1].equals("card-3")){
				
			MainActivity.showCardTransactionDialog(activity, msgAction);
			
		}else if(msgInfos[msgInfos.length-1].equals("card-5")){
			
			//提示音特殊处理
			if(msgInfos[0].equals("0")){
				// A first field of "0" selects the appointment sound; any other value selects the
				// takeout sound.
				try { 
			           // An exception while restarting either sound is printed and swallowed, so
			           // the order message below is still sent.
			           if (activity.appointmentSound != null)  
			        	   activity.appointmentSound.stop(); 
			           activity.appointmentSound.prepare(); // must call prepare() ; 
			           activity.appointmentSound.start();
			       } catch (Exception e) {e.printStackTrace(); } 
			}else{
				try { 
			           if (activity.takeoutSound != null)  
			        	   activity.takeoutSound.stop(); 
			           activity.takeoutSound.prepare(); // must call prepare() ; 
			           activity.takeoutSound.start();
			       } catch (Exception e) {e.printStackTrace(); } 
			}	
			
			// The whole action string is forwarded, not the split fields.
			MainActivity.sendOrderMessage(activity, msgAction);
		}
	}
}
