/*
 * Checks the shared attribute array before accepting it. The array must be non-empty, each entry
 * needs a non-empty name and at least one value, and each value needs a non-empty "Value". The
 * first failure shows a message and stops the check. On success the array is stored under
 * "AttributeList" in MyCloudMenuAdd.attributeObject and the screen finishes.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfirmAttributeListener implements View.OnClickListener {
    final MyCloudMenuCustom custom;

    ConfirmAttributeListener(MyCloudMenuCustom custom) {
        this.custom = custom;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (MyCloudMenuAdd.attributeList1.length() != 0) {
                for (int i = 0; i < MyCloudMenuAdd.attributeList1.length(); i++) {
                    JSONObject tempObject = MyCloudMenuAdd.attributeList1.getJSONObject(i);
                    // Checks run entry by entry in order, so an empty name in entry 0 is reported
                    // before any problem in entry 1.
                    if (tempObject.getString("AttributeName").equals("")) {
                        custom.showMessage("自定义参数不能为空");
                        return;
                    } else if (tempObject.getJSONArray("ValueList") == null
                            || tempObject.getJSONArray("ValueList").length() == 0) {
                        custom.showMessage("请添加自定义参数的值");
                        return;
                    } else {
                        for (int k=0; k < tempObject.getJSONArray("ValueList").length(); k++) {
                            if(tempObject.getJSONArray("ValueList").getJSONObject(k).getString("Value").equals("")) {
                                custom.showMessage("自定义参数值不能为空");
                                return;
                            }
                        }
                    }
                }
                Log.d(MyCloudMenuCustom.TAG, "menuAdd.Attributelist:" + MyCloudMenuAdd.attributeList1);
                // This is reached only after every entry and every value has passed.
                MyCloudMenuAdd.attributeObject.put("AttributeList", MyCloudMenuAdd.attributeList1);
                custom.finish();
            } else {
                custom.showMessage("请添加自定义参数");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
