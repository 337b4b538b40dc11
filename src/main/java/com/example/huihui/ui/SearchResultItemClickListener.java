/*
 * Opens the owning result screen's friend-request message dialog for the OtmemId captured when the
 * row was bound, whatever the row's type.
 */
package com.example.huihui.ui;

import android.view.View;

final class SearchResultItemClickListener implements View.OnClickListener
{
    final SearchResultAdapter adapter;
    private final String otmemId;

    SearchResultItemClickListener(SearchResultAdapter searchResultAdapter, String otmemId2)
    {
        this.adapter = searchResultAdapter;
        this.otmemId = otmemId2;
    }

    @Override
    public final void onClick(View view)
    {
    	adapter.result.showRequestMessageDialog(otmemId);
    }
}
