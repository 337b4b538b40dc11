/*
 * Dialog button handler whose only effect is dismissing the dialog, whichever button was pressed.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class SearchResultDismissListener implements DialogInterface.OnClickListener
{
    final SearchResult result;

    SearchResultDismissListener(SearchResult searchResult)
    {
        this.result = searchResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
