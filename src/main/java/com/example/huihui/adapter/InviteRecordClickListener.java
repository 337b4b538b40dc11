/*
 * Handles the action button of a pending invitation row, holding the values captured when the row
 * was bound. An "Invitation" status opens InviteResultActivity with the message and phone. Any
 * other status opens InviteActivity prefilled with name, sex and phone. Both paths then play the
 * same slide-in transition.
 */
package com.example.huihui.adapter;

import android.content.Intent;
import android.view.View;

import com.example.huihui.ui.InviteActivity;
import com.example.huihui.ui.InviteResultActivity;
import com.example.huihui.ui.R;

final class InviteRecordClickListener implements View.OnClickListener {
	final InviteRecordAdapter owner;
	
	private final String status;
	private final String message;
	
	private final String phone;
	private final String name;
	
	private final String sex;
	
	InviteRecordClickListener(InviteRecordAdapter _owner, String _status, String _message,String _phone,String _name,String _sex) {
		owner = _owner;
		
		status = _status;
		message = _message;
		
		phone = _phone;
		name = _name;
		
		sex = _sex;
		
	}

	@Override
	public void onClick(View v) {

		if(status.equals("Invitation")){
			Intent intent = new Intent(owner.activity,InviteResultActivity.class);
			intent.putExtra("message", message);
			intent.putExtra("phone", phone);
			owner.activity.startActivity(intent);
			// Called directly after startActivity so that the transition applies to this launch.
			owner.activity.overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
		}else{//重新邀请

			Intent intent = new Intent(owner.activity,InviteActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("sex", sex);
			intent.putExtra("phone", phone);
			owner.activity.startActivity(intent);
			owner.activity.overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			
		}
	}

}
