/*
 * Background job that deletes one contact from the chat server's contact list, then from the local
 * user and friend tables, and posts the outcome back to the UI thread.
 */
package com.example.huihui.ui;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.example.huihui.chat.db.UserDao;

final class DeleteContactRunnable implements Runnable {
    final QuanZiActivity activity;
    private final String contactId;
    private final ProgressDialog dialog;

    DeleteContactRunnable(QuanZiActivity activity, String contactId, ProgressDialog dialog) {
        this.activity = activity;
        this.contactId = contactId;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            EMContactManager.getInstance().deleteContact(contactId);
            new UserDao(activity.activity).deleteUser(contactId);

            activity.friendDao.deleteByJid(contactId);
            // Success and failure both go through runOnUiThread because the progress dialog and
            // toasts must be touched on the main thread; an exception from any of the three
            // deletes skips the ones after it.
            activity.activity.runOnUiThread(new DeleteSuccessRunnable(this, dialog, contactId));
        } catch (final Exception e) {
            activity.activity.runOnUiThread(new DeleteFailureRunnable(this, dialog, e));
        }
    }
}
