/*
 * Receives the updated selected-row count after each check box toggle.
 */
package com.example.huihui.adapter;

public interface OnSelectedCountChangeListener {
	public void onSelectedCountChanged(int count);
}
