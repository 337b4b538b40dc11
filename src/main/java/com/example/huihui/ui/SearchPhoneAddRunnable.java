/*
 * Sends a contact request with a remark through the chat SDK's contact manager, then posts the
 * success or failure runnable to the screen's UI thread. Any exception from addContact goes to the
 * failure path, which shows its message.
 */
package com.example.huihui.ui;

import com.easemob.chat.EMContactManager;

final class SearchPhoneAddRunnable implements Runnable
{
    final SearchPhone phone;
    private final String userName;
    private final String remark;

    SearchPhoneAddRunnable(SearchPhone searchPhone, String contactName, String remarkText)
    {
        this.phone = searchPhone;
        this.userName = contactName;
        this.remark = remarkText;
    }
    
    @Override
    public final void run() {
        try {
            EMContactManager.getInstance().addContact(this.userName, this.remark);
            this.phone.runOnUiThread(new SearchPhoneAddSuccessRunnable(this));
        } catch (Exception e) {
            this.phone.runOnUiThread(new SearchPhoneAddFailureRunnable(this, e));
        }
    }
}
