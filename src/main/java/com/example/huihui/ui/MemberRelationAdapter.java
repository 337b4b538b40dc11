/*
 * List adapter over MyAreaActivity.areas, a JSON array that the activity's loader assigns; each
 * row shows a merchant name and picture from the matching entry. Count, items and views are all
 * read from that field at call time, so the adapter holds no copy and always follows the
 * activity's current array.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

final class MemberRelationAdapter extends BaseAdapter{

	final MyAreaActivity activity;
	private Context context;
	
	MemberRelationAdapter(MyAreaActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final int getCount()
	{
		// Requires areas to be set; MemberRelationLoader assigns it before attaching this adapter.
		return this.activity.areas.length();
	}	
	
	@Override
	public final Object getItem(int position)
	{
		// Returns null when the index has no entry, after printing the stack trace.
		Object area = null;
		try
		{
			area = this.activity.areas.get(position);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return area;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View childView = convertView;
		try
		{
			JSONObject area = this.activity.areas.getJSONObject(position);
			// A recycled row is reused as it is; only a null convertView inflates a new row.
			if(childView == null)
			{
				childView = LayoutInflater.from(this.context).inflate(R.layout.child, null);
			}
				
			ImageView pictureView = (ImageView)childView.findViewById(R.id.iv_picture);   
			TextView realNameView = (TextView) childView.findViewById(R.id.realName);
			TextView statusView = (TextView) childView.findViewById(R.id.status);
			
			// The status field of the row layout is hidden for every row.
			statusView.setVisibility(View.GONE);
			realNameView.setText(area.getString("MctName"));
				
			String url = area.getString("MerchantPic");
			pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader2.getInstance(this.activity.activity).displayImage(pictureView, url, R.drawable.invite_reg_no_photo);
		}
		catch(JSONException e)
		{
			// A missing key is logged, and the row is returned with whatever fields were set
			// before the failure.
			Log.e(MyAreaActivity.TAG, "", e);
		}
		return childView;
	}
}
