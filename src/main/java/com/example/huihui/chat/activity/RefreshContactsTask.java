/*
 * Async task whose background step does nothing. Its only effect is calling the activity's
 * refreshContacts on the UI thread once the task completes, instead of at the moment execute is
 * called.
 */
package com.example.huihui.chat.activity;

import android.os.AsyncTask;

final class RefreshContactsTask extends AsyncTask {
    final GroupPickContactsActivity activity;
    
    private RefreshContactsTask(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    RefreshContactsTask(GroupPickContactsActivity activity, byte unused) {
        this(activity);
    }
    
    @Override
    protected final Object doInBackground(Object... args) {
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object o) {
        this.activity.refreshContacts();
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
