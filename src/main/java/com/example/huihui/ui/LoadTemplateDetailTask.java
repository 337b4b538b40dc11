/*
 * Loads one template's detail and copies its name, short name, introduction and explanation into
 * the four edit fields of the service form. Unlike the other service tasks, it sends only
 * templateID, with no member ID or sign key. The template ID comes in as params[0]. Any failure
 * returns null, which ends in the generic error toast.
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

final class LoadTemplateDetailTask extends AsyncTask<Object, Void, Object> {
    LoadTemplateDetailTask(ServiceBaseInfo service) {
        this.service = service;
    }

    private JSONObject requestTemplateDetail(String... params) {
        JSONObject resultJSON;
        try {
            // A missing params[0] throws inside the try, so it ends in the null result and not in
            // a crash.
            NameValuePair templateIdPair = new BasicNameValuePair(
                    "templateID", params[0]);

            String result = HttpUtils.request(service.activity,
                    "http://203.0.113.77:8010/ServiceApi/TemplateDetail.ashx",
                    templateIdPair);

            resultJSON = new JSONObject(result);
        } catch (Exception e) {
            Log.e(ServiceBaseInfo.logTag, "网络请求失败", e);
            resultJSON = null;
        }

        return resultJSON;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The String[] given to execute is the params array itself, so this cast holds.
        return requestTemplateDetail((String[]) params);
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
                    // Fields are filled one at a time. If a later key is missing from TemDetail,
                    // the fields already filled keep their new text and the JSONException message
                    // is toasted.
                    service.allNameEdit.setText(jsonObject.getJSONObject("TemDetail").getString("SvcName"));
                    service.simpleNameEdit.setText(jsonObject.getJSONObject("TemDetail").getString("SvcSimpleName"));
                    service.abstractEdit.setText(jsonObject.getJSONObject("TemDetail").getString("SvcIntroduction"));
                    service.explainEdit.setText(jsonObject.getJSONObject("TemDetail").getString("SvcExplain"));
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
