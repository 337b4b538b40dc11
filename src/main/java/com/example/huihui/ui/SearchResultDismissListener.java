package com.example.huihui.ui;

import android.content.DialogInterface;

final class SearchResultDismissListener implements DialogInterface.OnClickListener
{
    final SearchResult result;

    SearchResultDismissListener(SearchResult paramSearchResult)
    {
        this.result = paramSearchResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
