/*
 * Loads the agent-level list with a bare request and rebuilds ApplyAgentNow's agentArray and
 * agentNames from it. The popup shows agentNames, while the tap and submit code read agentArray at
 * the same position. A wait dialog covers the request, and failures surface as toasts.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadAgentLevelsTask extends AsyncTask<String, Integer, JSONObject> {
    final ApplyAgentNow activity;

    private LoadAgentLevelsTask(ApplyAgentNow activity) {
        this.activity = activity;
    }

    LoadAgentLevelsTask(ApplyAgentNow activity, byte b) {
    	this(activity);
    }

    private JSONObject fetchAgentLevels() {
        JSONObject json = null;
        try {
            String url = "http://203.0.113.10:8010/app/GetDaiLiLevel.ashx";
            String jsonStr = HttpUtils.request(activity.activity, url);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            Log.e(ApplyAgentNow.tag, "网络请求失败", e);
            return json;
        }

        return json;
    }

    protected final JSONObject doInBackground(String... args) {
        return fetchAgentLevels();
    }

    protected final void onPostExecute(JSONObject json) {
    	// Dismissed first so the wait dialog closes on every outcome.
    	DialogHelper.dismiss();
        if (json == null) {
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
        } else {

            try {
                if (json.getBoolean("status")) {
                    // Cleared before parsing: if daiLiLevelList is missing, agentNames ends empty
                    // while agentArray keeps its old value.
                    activity.agentNames.clear();
                    activity.agentArray = json.getJSONArray("daiLiLevelList");
                    // A bad entry throws mid-loop, leaving only the earlier rows in agentNames.
                    for (int i = 0; i < activity.agentArray.length(); i++) {
                        // Each row is "price name description" with the price cut toward zero,
                        // e.g. LevelPrice 199.9, LevelName Gold and LevelDesc VIP give "199 Gold
                        // VIP".
                        String s = ((int) activity.agentArray.getJSONObject(i).getDouble("LevelPrice")) + " " + activity.agentArray.getJSONObject(i).getString("LevelName") + " " + activity.agentArray.getJSONObject(i).getString("LevelDesc");
                        activity.agentNames.add(s);
                    }

                } else {
                    String message = json.getString("msg");
                    ToastUtil.show(activity.activity, message);
                }
            } catch (JSONException e) {
                ToastUtil.show(activity.activity, e.getMessage());
                Log.e(ApplyAgentNow.tag, "解析失败", e);
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        String title = activity.activity.getString(R.string.message_title_tip);
        String message = activity.activity.getString(R.string.message_wait_load_data);
        DialogHelper.show2(activity.activity, title, message);
    }

}
