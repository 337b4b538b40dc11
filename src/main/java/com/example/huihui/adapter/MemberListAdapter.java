/*
 * Shows member entries from a JSONArray as member_list_item rows: nickname, Account in the phone
 * field, email, and an avatar from PhotoSmlUrl loaded through ImageLoader2. Rows are recycled
 * through a MemberListHolder tag. clear, setData and appendData replace or extend the records
 * before a redraw, following the same paging pattern as the record adapters.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListAdapter extends BaseAdapter implements View.OnClickListener{
	private static String TAG = "MemberAdapter";
	private JSONArray records = new JSONArray();
	private Activity activity;
	
	public MemberListAdapter(Activity _activity){
		this.activity = _activity;
	}
	
	public void clear(){
		records = new JSONArray();
		notifyDataSetChanged();
	}	
	
	/**
	 * Null keeps the current members; otherwise the caller's array is kept by reference.
	 */
	public void setData(JSONArray jsonArray){
		if(jsonArray != null){
			records = jsonArray;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Adds into the current array; after setData that is the caller's array, so the caller sees
	 * the appended members too. A throw partway through leaves the added items without a redraw.
	 */
	public void appendData(JSONArray result) throws JSONException {
		if(result != null){
			for(int i=0;i<result.length();i++)
				records.put(result.get(i));
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return records.length();
    }

	@Override
	public Object getItem(int position) {
		Object obj = null;
		try{
			obj = records.get(position);
		} catch (JSONException e) {
			// An out-of-range position is logged under TAG and null is returned.
			Log.e(TAG, "", e);
		}
		return obj;
    }

	@Override
	public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MemberListHolder holder;
		JSONObject memd;
		
		try {
			memd = records.getJSONObject(position);
			
			//标识布局是否被缓存过
			if (convertView == null) {
				holder = new MemberListHolder();
			    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_item, null);
			    holder.avatarView = (ImageView)convertView.findViewById(R.id.membLogo);
			    holder.nickView=(TextView)convertView.findViewById(R.id.nick);
			    holder.phoneView=(TextView)convertView.findViewById(R.id.phone);
			    holder.emailView=(TextView)convertView.findViewById(R.id.email);
			    convertView.setTag(holder);
			}else{
				holder = (MemberListHolder) convertView.getTag();
			}

			holder.nickView.setText(memd.getString("NickName"));
			// The Account field fills the phone view.
			holder.phoneView.setText(memd.getString("Account"));
			holder.emailView.setText(memd.getString("Email"));
			
			String photoUrl= memd.getString("PhotoSmlUrl");
			// Set on each bind so recycled avatars keep the stretched scaling;
			// R.drawable.invite_reg_no_photo is passed as the loader's third argument.
			holder.avatarView.setScaleType(ScaleType.FIT_XY);
			ImageLoader2.getInstance(activity).displayImage(holder.avatarView, photoUrl, R.drawable.invite_reg_no_photo);

		} catch (JSONException e) {
			// JSON errors are logged under TAG; a missing PhotoSmlUrl skips the avatar load, so a
			// recycled row keeps its earlier image.
			Log.e(TAG, "", e);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}
}
