/*
 * Called by SildingFinishLayout when its slide-out animation has ended.
 */
package com.example.huihui.layout;

public interface SlideFinishCallback {
	void onSlideFinished();
}
