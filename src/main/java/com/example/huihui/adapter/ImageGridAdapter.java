/*
 * Displays a grid of images taken from the MidImgUrl field of each JSON object, recycling cells
 * through an ImageGridHolder tag. The constructor's loadMode picks the loading route. A value of 0
 * sets the bitmap returned by DynamicDraft.loadBitmap. Any other value hands the view and URL to
 * ImageLoader2, with R.color.bg_background as its third argument.
 */
package com.example.huihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片adapter
 */
public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private JSONArray items = new JSONArray();
	private int loadMode = 0;
	
	public ImageGridAdapter(Context context, JSONArray _items,int loadMode){
		this.context = context;
		this.items = _items;
		this.loadMode = loadMode;
	}
	@Override
	public int getCount() {
		// A null array counts as empty, so getView is never asked for a row.
		return items == null? 0: items.length();
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		try {
			obj = items.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGridHolder holder;
		JSONObject data;
		try {
			data = items.getJSONObject(position);


			if (convertView == null) {
				holder = new ImageGridHolder();	
				convertView = LayoutInflater.from(context).inflate(
						R.layout.gridview_item, null ,false);
				holder.picture = (ImageView)convertView.findViewById(R.id.iv_picture);
				convertView.setTag(holder);			
			} else {
				holder = (ImageGridHolder) convertView.getTag();
			}
			
			// Set on every bind, so recycled cells keep the stretch-to-fit scaling.
			holder.picture.setScaleType(ScaleType.FIT_XY);
			String imgUrl = data.getString("MidImgUrl");
			if(loadMode == 0){
				holder.picture.setImageBitmap(DynamicDraft.loadBitmap(imgUrl));
			}else{
				ImageLoader2.getInstance(context).displayImage(holder.picture, imgUrl, R.color.bg_background);
			}	
		} catch (JSONException e1) {
			// When MidImgUrl is missing, a recycled cell keeps its previous image.
			e1.printStackTrace();
		} 
		
		return convertView;
	}
}
