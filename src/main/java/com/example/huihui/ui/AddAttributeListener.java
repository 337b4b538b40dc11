/*
 * Appends a blank attribute entry to the shared static array MyCloudMenuAdd.attributeList1, then
 * shows the custom-attribute layout and rebuilds its rows from that array so the new entry appears
 * last.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AddAttributeListener implements View.OnClickListener {
    final MyCloudMenuCustom menu;

    AddAttributeListener(MyCloudMenuCustom menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Every key is present but empty, and ValueList starts empty, so
            // ConfirmAttributeListener rejects this entry until it is filled in.
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("AttributeID", "");
            jsonObject.put("AttributeName", "");
            jsonObject.put("AttributeType", "");
            jsonObject.put("ValueList", jsonArray);
            MyCloudMenuAdd.attributeList1.put(jsonObject);
            menu.classCustomLayout.setVisibility(View.VISIBLE);
            menu.loadAttributeViews(MyCloudMenuAdd.attributeList1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
