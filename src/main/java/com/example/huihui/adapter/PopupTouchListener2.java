/*
 * Dismisses the comment popup when a finger lifts above the ll_popup panel, hiding the soft
 * keyboard first.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.huihui.ui.R;

final class PopupTouchListener2 implements View.OnTouchListener {

	final CommentPopupWindow popup;
	
	private final Activity context;
	PopupTouchListener2(CommentPopupWindow popup, Activity context){
		this.popup = popup;
		this.context = context;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int height=popup.contentView.findViewById(R.id.ll_popup).getTop();
	               int y=(int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_UP){
			// The touch's y within the touched view is compared with ll_popup's top. With a top of
			// 400, a lift at y 150 closes the popup and a lift at y 500 does not.
			if(y<height){
				InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
				popup.dismiss();
			}
		}                
		// Returning true consumes every touch event that reaches this view, including presses
		// inside the panel.
		return true;
	}

}
