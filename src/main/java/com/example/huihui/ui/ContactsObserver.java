/*
 * Watches address-book changes and debounces them: each change cancels the pending message 0 on
 * the activity's handler and reschedules it 10 seconds later, so a burst of changes yields one
 * message.
 */
package com.example.huihui.ui;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

/**
 * 通讯录变化的监听器
 */
final class ContactsObserver extends ContentObserver {
	
	final ActivityPhoneCopy activity;
	
    ContactsObserver(final ActivityPhoneCopy activity, final Handler handler) {
    	super(handler);
    	this.activity = activity;
    }
    
    @Override
    public final void onChange(final boolean selfChange) {
    	Log.i(ActivityPhoneCopy.TAG, "Catact");
    	activity.handler.removeMessages(0);
		activity.handler.sendEmptyMessageDelayed(0, 1000 * 10);
    }
}
