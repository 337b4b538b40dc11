/*
 * Finishes VIPCardMemberDetailMain when the slide layout reports a completed swipe-back gesture.
 * Unlike VIPCardBackClickListener, it does not hide the keyboard or set a transition.
 */
package com.example.huihui.ui;

import com.example.huihui.layout.SlideFinishCallback;

/**实现手势滑动返回的回调方法*/
final class VIPCardFinishCallback implements SlideFinishCallback {
    
	final VIPCardMemberDetailMain main;
    
    VIPCardFinishCallback(VIPCardMemberDetailMain main) {
        this.main = main;
    }

    @Override
    public final void onSlideFinished() {
        main.finish();
    }
}
