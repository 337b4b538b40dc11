/*
 * Deletes the entry at a fixed position from the shared attribute array by copying every other
 * entry into a new array and putting that array in MyCloudMenuAdd.attributeList1. The layout is
 * hidden when nothing remains; otherwise the rows are reloaded.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

final class RemoveAttributeListener implements View.OnClickListener {
    final MyCloudMenuCustom custom;
    private final int position;

    RemoveAttributeListener(MyCloudMenuCustom custom, int position) {
        this.custom = custom;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < MyCloudMenuAdd.attributeList1.length(); i++) {
            try {
                if (i != position) {
                    jsonArray.put(MyCloudMenuAdd.attributeList1.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MyCloudMenuAdd.attributeList1 = new JSONArray();
        MyCloudMenuAdd.attributeList1 = jsonArray;
        if (MyCloudMenuAdd.attributeList1.length() == 0) {
            custom.classCustomLayout.setVisibility(View.GONE);
        } else {
            
            // Later entries shift down one index, so removing index 1 of 3 moves index 2 to index
            // 1, and the rows are reloaded from the new array.
            custom.loadAttributeViews(MyCloudMenuAdd.attributeList1);
        }
    }
}
