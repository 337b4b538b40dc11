/*
 * Lists menu classes by their MenuClassName and colours the row at the static selectedPosition
 * orange. Each getView call inflates a fresh row and builds a throwaway ClassViewHolder, without
 * using convertView or a tag.
 */
package com.example.huihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyCloudClassAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares one highlighted index; it starts at 0, which highlights the
     * first row until changed.
     */
    public static int selectedPosition = 0;
    private JSONArray items = new JSONArray();
    private Context context;
    
    
    public MyCloudClassAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null array is ignored and the current rows stay.
	 */
	public final void setItems(JSONArray items) {
        if (items != null) {
        	this.items = items;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getCount() {
        return items.length();
    }

    @Override
    public final Object getItem(int position) {
    	Object orderInfo = null;
    	// An out-of-range position prints the stack trace and yields null.
    	try {
    		orderInfo = items.get(position);
    	}catch (JSONException e) {
			e.printStackTrace();
    	}
        return orderInfo;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	ClassViewHolder holder;
    	JSONObject orderInfo;
        try {
	            holder = new ClassViewHolder(this, (byte) 0);
	            orderInfo = items.getJSONObject(position);
	
	            convertView = LayoutInflater.from(context).inflate(R.layout.my_cloud_menu_class_item, null);
	            
	            holder.nameView = (TextView) convertView.findViewById(R.id.name);
	            holder.selectView = (TextView) convertView.findViewById(R.id.selectGoods);
	       
            holder.nameView.setText(orderInfo.getString("MenuClassName"));
            // The selection text view is hidden on every row.
            holder.selectView.setVisibility(View.GONE);
            // Because each row is newly inflated, non-selected rows keep the layout's default
            // colour without an explicit reset.
            if(position == selectedPosition){
            	holder.nameView.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }catch (JSONException e) {
            // If the item lookup fails, the convertView passed in is returned untouched. If only
            // the name key is missing, the new row is returned without its name text.
            e.printStackTrace();
        }
        
        return convertView;
    }
    
}
