package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

/**点击弹出框上方区域时关闭弹出框*/
final class PopupDismissTouchListener implements View.OnTouchListener {
    
	final CartHelper dialog;
    
    PopupDismissTouchListener(CartHelper cartHelper) {
    	this.dialog = cartHelper;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
    	int h = dialog.popupView.findViewById(R.id.ll_popup).getTop();
        int y=(int) event.getY();  
        if(event.getAction()==MotionEvent.ACTION_UP){  
            if(y<h){  
                dialog.dismiss();
            }  
        }                 
        return true;
    }
	
}
