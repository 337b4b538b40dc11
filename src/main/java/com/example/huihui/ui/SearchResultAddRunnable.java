/*
 * Sends a contact request with a remark through the chat SDK's contact manager, then posts the
 * success or failure runnable to the screen's UI thread. Any exception from addContact goes to the
 * failure path, which shows its message.
 */
package com.example.huihui.ui;

import com.easemob.chat.EMContactManager;

final class SearchResultAddRunnable implements Runnable
{
    final SearchResult result;
    private final String userName;
    private final String remark;

    SearchResultAddRunnable(SearchResult searchResult, String name, String text)
    {
        this.result = searchResult;
        this.userName = name;
        this.remark = text;
    }

    @Override
    public final void run()
    {
        try
        {
            EMContactManager.getInstance().addContact(this.userName, this.remark);
            this.result.runOnUiThread(new SearchResultAddSuccessRunnable(this));
        }
        catch (Exception e)
        {
            this.result.runOnUiThread(new SearchResultAddFailureRunnable(this, e));
        }
    }
}
