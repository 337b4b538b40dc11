/*
 * Closes either the CartHelper dialog or a SharePopupWindow5 when a touch is released above the
 * view with id ll_popup. Which target is used depends on the constructor; the other field is left
 * null.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

/**点击弹出框上方区域时关闭弹出框*/
final class PopupDismissTouchListener implements View.OnTouchListener {
    
	final CartHelper dialog;
    final SharePopupWindow5 popup;
    
    PopupDismissTouchListener(CartHelper cartHelper) {
    	this.dialog = cartHelper;
    	// Dialog mode: popup is null, so onTouch takes the dialog path.
    	this.popup = null;
	}

    PopupDismissTouchListener(SharePopupWindow5 popup) {
        // Popup mode: dialog is null, so onTouch must check popup first.
        this.dialog = null;
        this.popup = popup;
    }

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        if (popup != null) {
            // The top edge of the content area; touches with y below this value are above the
            // content.
            int top = popup.view.findViewById(R.id.ll_popup).getTop();
            int y = (int) event.getY();
            // Dismiss when the touch is released above the popup content
            if ((event.getAction() == MotionEvent.ACTION_UP) && (y < top)) {
                popup.dismiss();
            }
            // Returns true, so every touch is consumed, including presses and moves that do not
            // dismiss.
            return true;
        }
    	// Reached only when popup is null, which means dialog was set.
    	int h = dialog.popupView.findViewById(R.id.ll_popup).getTop();
        int y=(int) event.getY();  
        if(event.getAction()==MotionEvent.ACTION_UP){  
            if(y<h){  
                dialog.dismiss();
            }  
        }                 
        // Also consumes all touches in dialog mode.
        return true;
    }
	
}
