package com.example.huihui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.ui.DynamicPhoto;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DynamicItemClickListener3 implements AdapterView.OnItemClickListener {
    final DynamicAdapter outerAdapter;
    private final JSONObject dynamic;

    DynamicItemClickListener3(DynamicAdapter outerAdapter, JSONObject dynamic) {
        this.outerAdapter = outerAdapter;
        this.dynamic = dynamic;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JSONArray picList = new JSONArray();
            if (dynamic.getString("DynamicType").equals("OriginalDyn")) {
                picList = dynamic.getJSONArray("DynamicPicList");
            } else {
                picList = dynamic.getJSONArray("ForwardingDynPicList");
            }
            Intent intent = new Intent(this.outerAdapter.activity, DynamicPhoto.class);
            intent.putExtra("ID", position);
            intent.putExtra("picList", picList.toString());
            this.outerAdapter.activity.startActivity(intent);
            this.outerAdapter.activity
                    .overridePendingTransition(
                            R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
        } catch (JSONException e) {
            Log.e(DynamicAdapter.TAG, "", e);
        }
    }
}
