/*
 * Opens DynamicPhoto for a tapped picture-grid cell. It passes the tapped index as "ID" and the
 * row's picture list, as a JSON string, under "picList". Each constructor sets exactly one of
 * owner or outerAdapter, and onItemClick uses the non-null one to choose the launching activity
 * and log tag.
 */
package com.example.huihui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.example.huihui.ui.DynamicPhoto;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 查看大图 */
final class DynamicItemClickListener implements OnItemClickListener {
	/**
	 * The row's JSON, captured when the row was bound.
	 */
	private final JSONObject dynamic;
	final DynamicDetailActivity owner;
    final DynamicAdapter outerAdapter;

	/**
	 * Used from DynamicDetailActivity; outerAdapter stays null, which routes clicks to the second
	 * block.
	 */
	DynamicItemClickListener(DynamicDetailActivity dynamicDetailActivity,
			JSONObject dynamic) {
		this.owner = dynamicDetailActivity;
		this.outerAdapter = null;
		this.dynamic = dynamic;
	}

    /**
     * Used from DynamicAdapter; owner stays null, so only the first block may run.
     */
    DynamicItemClickListener(DynamicAdapter outerAdapter, JSONObject dynamic) {
        this.owner = null;
        this.outerAdapter = outerAdapter;
        this.dynamic = dynamic;
    }

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both blocks do the same work and differ only in which activity launches and which tag
		// logs.
		if (outerAdapter != null) {
        try {
            JSONArray picList = new JSONArray();
            // OriginalDyn rows use their own DynamicPicList, and every other type uses
            // ForwardingDynPicList. A missing key is only logged, and nothing opens.
            if (dynamic.getString("DynamicType").equals("OriginalDyn")) {
                picList = dynamic.getJSONArray("DynamicPicList");
            } else {
                picList = dynamic.getJSONArray("ForwardingDynPicList");
            }
            Intent intent = new Intent(this.outerAdapter.activity, DynamicPhoto.class);
            // The grid position doubles as the index into picList; for example, tapping the third
            // picture sends ID 2.
            intent.putExtra("ID", position);
            intent.putExtra("picList", picList.toString());
            this.outerAdapter.activity.startActivity(intent);
            // The slide transition must be set right after startActivity to apply to this launch.
            this.outerAdapter.activity
                    .overridePendingTransition(
                            R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
        } catch (JSONException e) {
            Log.e(DynamicAdapter.TAG, "", e);
        }
			return;
		}

		try {
			JSONArray picArray = new JSONArray();
			if (dynamic.getString("DynamicType").equals("OriginalDyn")) {
				picArray = dynamic.getJSONArray("DynamicPicList");
			} else {
				picArray = dynamic.getJSONArray("ForwardingDynPicList");
			}

			Intent intent_gid = new Intent(owner.activity, DynamicPhoto.class);
			intent_gid.putExtra("ID", position);
			intent_gid.putExtra("picList", picArray.toString());
			owner.activity.startActivity(intent_gid);
			owner.activity.overridePendingTransition(
					R.anim.base_slide_right_in, R.anim.base_slide_remain);
		} catch (JSONException e) {
			Log.e(DynamicDetailActivity.TAG, "", e);
		}
	}
}
