/*
 * Copies the text of one attribute-name field into "AttributeName" of the matching entry in
 * MyCloudMenuAdd.attributeList1 on every change. The entry is chosen by the position given at
 * construction.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONException;
import org.json.JSONObject;

final class AttributeNameWatcher implements TextWatcher {
    final MyCloudMenuCustom custom;
    private final int position;

    AttributeNameWatcher(MyCloudMenuCustom custom, int position) {
        this.custom = custom;
        this.position = position;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        try {
            // If the array has shrunk so that position is out of range, getJSONObject throws, and
            // the edit is dropped after the stack trace is printed.
            JSONObject tempObject = MyCloudMenuAdd.attributeList1.getJSONObject(position);
            tempObject.put("AttributeName", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
