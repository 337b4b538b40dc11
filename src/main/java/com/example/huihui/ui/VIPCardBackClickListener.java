/*
 * Back button for VIPCardMemberDetailMain. It hides the soft keyboard using the clicked view's
 * window token, then finishes the activity with a slide-right exit animation.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class VIPCardBackClickListener implements View.OnClickListener {
    
	final VIPCardMemberDetailMain main;
    
    VIPCardBackClickListener(VIPCardMemberDetailMain main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
    	InputMethodManager m = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
        main.finish();
        // Called right after finish(); 0 gives no enter animation for the screen underneath.
        main.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
