/*
 * Click handler for a row's delete label: it stores the row's position in the adapter's shared
 * position field, then asks DynamicAdapter.confirmDelete to prompt for this dynamic id.
 */
package com.example.huihui.adapter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    private final int position;
    private final String dynamicId;
    final DynamicAdapter outerAdapter;

    DeleteClickListener(DynamicAdapter outerAdapter, int position, String dynamicId) {
        this.outerAdapter = outerAdapter;
        this.position = position;
        this.dynamicId = dynamicId;
    }

    @Override
    public final void onClick(View v) {
        this.outerAdapter.position = this.position;
        this.outerAdapter.confirmDelete(this.dynamicId);
    }
}
