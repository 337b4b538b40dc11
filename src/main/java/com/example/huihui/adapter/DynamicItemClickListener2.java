/*
 * Opens DynamicPhoto when a picture in a dynamic's grid is tapped. It passes the tapped index as
 * "ID" and the picture list as a JSON string under "picList".
 */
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

//动态图片点击监听
final class DynamicItemClickListener2 implements AdapterView.OnItemClickListener {

	final DynamicAdapter2 owner;
	
	private final JSONObject dynamic;
	DynamicItemClickListener2(DynamicAdapter2 owner, JSONObject dynamic){
		this.owner = owner;
		this.dynamic = dynamic;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JSONArray photoList = new JSONArray();
			// Only DynamicType "OriginalDyn" uses the dynamic's own DynamicPicList; every other
			// type reads ForwardingDynPicList, so the grid index refers to that list. A missing
			// key is logged and nothing opens.
			if((dynamic.getString("DynamicType").equals("OriginalDyn"))){
				photoList = dynamic.getJSONArray("DynamicPicList");
			}else{
				photoList = dynamic.getJSONArray("ForwardingDynPicList");
			}
			Intent intent = new Intent(owner.activity, DynamicPhoto.class);
			intent.putExtra("ID", position);
			intent.putExtra("picList", photoList.toString());
			owner.activity.startActivity(intent);
			owner.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		} catch (JSONException ex) {
			Log.e(DynamicAdapter2.TAG, "", ex);
		}
	}

}
