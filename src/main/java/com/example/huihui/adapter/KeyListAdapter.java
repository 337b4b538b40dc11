/*
 * Lists a user's keys or coupons from a JSONArray, recycling my_key_item rows through a
 * KeyListHolder tag. getView picks fields by the record's keyType. The service, activity and
 * panic-buy types each show allName, their own item name, and keyNum after the key_number string.
 * Every other type is shown as a voucher built from typeValue, allName and eleCouponsValue.
 * setData replaces the whole list, and there is no append.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KEY列表adapter
 *
 */
public class KeyListAdapter extends BaseAdapter {
	private static String TAG = "GradeAdapter";
	private JSONArray records = new JSONArray();
	/**
	 * Used to read the key_number string resource while binding.
	 */
	private Activity activity;
	
	public KeyListAdapter(Activity _activitie){
		this.activity = _activitie;
	}
	
	/**
	 * Null keeps the current records.
	 */
	public void setData(JSONArray result){
		if(result != null){
			records = result;
			notifyDataSetChanged();
		}
	}
	
	public int getCount() {
		return records.length();
    }

	public Object getItem(int position) {
		Object obj = null;
		try{
			obj = records.get(position);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		
		return obj;
    }

	public long getItemId(int position) {
        return position;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		
		KeyListHolder holder;
		JSONObject record;
		
		try {
			record = records.getJSONObject(position);
			
			//标识布局是否被缓存过
			if (convertView == null) {
				holder = new KeyListHolder();
				// Inflated with the parent's context, not with the stored activity.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_key_item, null);
				holder.merchantView = (TextView)convertView.findViewById(R.id.txt_key_merchant);
				holder.activityView = (TextView)convertView.findViewById(R.id.txt_key_activity);
				holder.dateView = (TextView)convertView.findViewById(R.id.txt_key_date);
				holder.validityView = (TextView)convertView.findViewById(R.id.txt_key_validity);
				holder.numberView = (TextView)convertView.findViewById(R.id.txt_key_number);
				convertView.setTag(holder);
			}else{
				holder = (KeyListHolder) convertView.getTag();
			}
			
			// A missing keyType throws, and the row stays as it was inflated or recycled.
			String keyType =record.getString("keyType"); 
			if(AppKeys.serviceKey.equals(keyType)){ //资源券
				holder.merchantView.setText(record.getString("allName"));
				holder.activityView.setText(record.getString("svcName"));
				holder.numberView.setText(Html.fromHtml(activity.getString(R.string.key_number)+"<font color='#0000FF'>"+record.getString("keyNum")+"</font>"));
			}else if(AppKeys.activityKey.equals(keyType)){ //活动券
				holder.merchantView.setText(record.getString("allName"));
				holder.activityView.setText(record.getString("activityName"));
				holder.numberView.setText(Html.fromHtml(activity.getString(R.string.key_number)+"<font color='#0000FF'>"+record.getString("keyNum")+"</font>"));
			}else if(AppKeys.panicBuyGoodsKey.equals(keyType)){ //抢购券
				holder.merchantView.setText(record.getString("allName"));
				holder.activityView.setText(record.getString("goodName"));
				holder.numberView.setText(Html.fromHtml(activity.getString(R.string.key_number)+"<font color='#0000FF'>"+record.getString("keyNum")+"</font>"));
			}else{//代金券 :typeValue
				holder.merchantView.setText(Html.fromHtml("<font color='#FF0000'>"+record.getString("typeValue")+"</font>"));
				holder.activityView.setText(record.getString("allName"));
				// Uses a fixed "KEY值：" prefix instead of the key_number resource used by the other
				// types.
				holder.numberView.setText(Html.fromHtml("KEY值：<font color='#0000FF'>"+record.getString("eleCouponsValue")+"</font>"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

}
