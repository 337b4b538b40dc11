/*
 * Slide-to-close callback for MyDynamic that finishes the screen and then reloads the friend
 * dynamic feed with its page index reset to 1.
 */
package com.example.huihui.ui;

import com.example.huihui.layout.SlideFinishCallback;

final class DynamicCloseListener implements SlideFinishCallback {
	final MyDynamic dynamic;

	DynamicCloseListener(MyDynamic myDynamic) {
		dynamic = myDynamic;
	}

	@Override
	public final void onSlideFinished() {
		dynamic.finish();
		dynamic.friendDynamicData.pageIndex = 1;
		dynamic.friendDynamicData.loadDynamics();
	}
}
