/*
 * Fetches the template list for a service class and opens the template picker dialog when the list
 * is not empty. The class ID comes as params[0]; ServiceActionClickListener2 passes classParentId.
 * The template type and activity category are fixed. The returned KeyValueList is stored in
 * service.shopArray, from which TemplateKeyValueAdapter builds its rows.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadTemplateKeyValueTask extends AsyncTask<Object, Void, Object> {
    LoadTemplateKeyValueTask(ServiceBaseInfo service) {
        this.service = service;
    }

    private JSONObject requestTemplateKeyValue(String... params) {
        JSONObject resultJSON;
        try {
            // templateType and activityCategoryID 0 are constant; only svcClassID varies between
            // calls.
            NameValuePair typePair = new BasicNameValuePair(
                    "templateType", "MerchantProductTemplate");
            NameValuePair svcClassIdPair = new BasicNameValuePair(
                    "svcClassID", params[0]);
            NameValuePair activityCategroryIdPair = new BasicNameValuePair(
                    "activityCategoryID", "0");

            String result = HttpUtils.request(service.activity,
                    "http://203.0.113.77:8010/ServiceApi/TemplateKeyValue.ashx",
                    typePair, svcClassIdPair, activityCategroryIdPair);

            resultJSON = new JSONObject(result);
        } catch (Exception e) {
            Log.e(ServiceBaseInfo.logTag, "网络请求失败", e);
            resultJSON = null;
        }

        return resultJSON;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // execute was given a String[], which is the params array itself, so the cast holds.
        return requestTemplateKeyValue((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        JSONObject jsonObject = (JSONObject) o;

        DialogHelper.dismiss();

        if (jsonObject == null) {
            ToastUtil.show(service.activity,
                    service.activity.getString(R.string.message_response_error));
        } else {
            try {
                Boolean status = jsonObject.getBoolean("status");

                if (status) {
                    // This must be assigned before showTemplateDialog, because
                    // TemplateKeyValueAdapter counts and renders rows from this field. A missing
                    // KeyValueList throws and leaves the previous array in place.
                    service.shopArray = jsonObject.getJSONArray("KeyValueList");

                    // An empty list shows a message in place of an empty picker dialog.
                    if (service.shopArray == null || service.shopArray.length() == 0) {
                        service.showMessage("暂无模板");
                    } else {
                        ServiceBaseInfo.showTemplateDialog(service);
                    }
                } else {
                    ToastUtil.show(service.activity, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(service.activity, e.getMessage());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    final ServiceBaseInfo service;
}
