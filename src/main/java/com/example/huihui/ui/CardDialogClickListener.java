/*
 * Handles a click in the card-message dialog. It dismisses the dialog, then reads the type tag
 * held in the last element of buttons. For some tags it also starts a server task, passing one
 * field of the same array.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 卡片消息对话框点击监听器
 *
 */
final class CardDialogClickListener implements View.OnClickListener {

	private final MainActivity activity;
	private final Dialog dialog;
	/**
	 * The last element is the type tag that selects the action, and the fixed indices read below
	 * depend on the array's layout for that tag.
	 */
	private final String[] buttons;

	CardDialogClickListener(MainActivity activity,String[] buttons,Dialog dialog) {
		this.activity = activity;
		this.buttons = buttons;
		this.dialog = dialog;
	} 
 
	@Override
	public void onClick(View v) {
		
		// card-1 only closes the dialog; a tag matching none of the three branches leaves the
		// dialog open.
		if(buttons[buttons.length-1].equals("card-1")){
			dialog.dismiss();
			
		}else if(buttons[buttons.length-1].equals("card-2")){
			//VIP会员卡支付 
			dialog.dismiss();
			// Index 4 is sent as cardTranRcdsID, so a card-2 array needs at least five elements.
			new ConfirmVipCardPayTask(activity).execute(buttons[4]);
			
		}else if(buttons[buttons.length-1].equals("card-3")){
			//确认使用订单
			dialog.dismiss();
			// Index 2 is sent as the orders parameter of the use-order confirmation.
			new ConfirmUseOrderTask(activity).execute(buttons[2]);
		}
	}
}
