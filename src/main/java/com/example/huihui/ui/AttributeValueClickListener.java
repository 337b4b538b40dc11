/*
 * Records the attribute value a user taps in a category menu. It stores the tapped row position as
 * the current selection and refreshes the list. It then builds a JSON record and puts it into
 * customItems, keyed by the adapter's selectedIndex. The record holds the attribute name and ID,
 * read from that entry of the current menu's AttributeList, plus the value and value ID from the
 * tapped item.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class AttributeValueClickListener implements View.OnClickListener {
    final CategoryMenuAdapter adapter;
    private final int position;
    private final JSONObject value;

    AttributeValueClickListener(CategoryMenuAdapter categoryMenuAdapter, int position, JSONObject value) {
        this.adapter = categoryMenuAdapter;
        this.position = position;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        try {
            this.adapter.custom.selectedIndex = this.position;
            this.adapter.notifyDataSetChanged();
            JSONObject para = new JSONObject();
            para.put("AttributeName", this.adapter.custom.menuArray.getJSONObject(this.adapter.custom.menuPosition).getJSONArray("AttributeList").getJSONObject(this.adapter.selectedIndex).getString("AttributeName"));
            para.put("AttributeID", this.adapter.custom.menuArray.getJSONObject(this.adapter.custom.menuPosition).getJSONArray("AttributeList").getJSONObject(this.adapter.selectedIndex).getString("AttributeID"));
            para.put("Value", this.value.getString("Value"));
            para.put("ValueID", this.value.getString("ValueID"));
            Log.d(ActivityCloudMenuCustom.TAG, "pst:" + this.adapter.selectedIndex);
            this.adapter.custom.customItems.put(this.adapter.selectedIndex, para);
        } catch (JSONException e) {
            // If any key is missing, the handler stops here, but the selection and list refresh
            // above have already happened, so the row can show as selected with no record stored.
            e.printStackTrace();
        }
    }
}
