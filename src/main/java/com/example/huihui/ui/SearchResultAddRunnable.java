package com.example.huihui.ui;

import com.easemob.chat.EMContactManager;

final class SearchResultAddRunnable implements Runnable
{
    final SearchResult result;
    private final String userName;
    private final String remark;

    SearchResultAddRunnable(SearchResult paramSearchResult, String paramString1, String paramString2)
    {
        this.result = paramSearchResult;
        this.userName = paramString1;
        this.remark = paramString2;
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
