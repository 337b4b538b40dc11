/*
 * Click listener that starts a contact download task; the task does not read the empty string
 * argument.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 同步通讯录按钮的监听器
 */
final class SyncContactsClickListener implements View.OnClickListener {
	
	final ActivityPhoneCopy activity;

    SyncContactsClickListener(final ActivityPhoneCopy activity) {
    	this.activity = activity;
    }

    /**
     * 从服务器下载通讯录
     */
    @Override
    public final void onClick(final View v) {
    	new DownloadContactsTask(activity).execute("");
    }
}
