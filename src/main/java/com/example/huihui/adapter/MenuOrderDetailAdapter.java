/*
 * Lists the items of one menu order from a JSON array, each row showing the name, the price in
 * yuan and the portion count. setItems replaces the array and asks for a redraw. getView inflates
 * a new row and a new MenuOrderDetailHolder on each call instead of reusing convertView.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final  class MenuOrderDetailAdapter extends BaseAdapter
{
    private JSONArray items=new JSONArray();
    
    private Activity activity;
    
    public MenuOrderDetailAdapter(Activity activity)
    {
        super();
        this.activity=activity;
    }
    
    public final void setItems(JSONArray items)
    {
        if (items!=null)
        {
            // Null is ignored, and the old items stay on screen.
            this.items=items;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getCount()
    {
        return items.length();
    }
    
    @Override
    public final Object getItem(int location)
    {
        Object ret=null;
        try
        {
        	ret=items.get(location);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return ret;
    }
    
    @Override
    public final long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        MenuOrderDetailHolder holder = null;
        View view=convertView;
        try
        {
            holder = new MenuOrderDetailHolder(this);
            view=LayoutInflater.from(activity).inflate(R.layout.activity_menu_order_detail_item, null);
            // Only this lookup can throw; if it does, the freshly inflated row is returned with
            // empty text.
            JSONObject item=items.getJSONObject(position);
            holder.name=(TextView) view.findViewById(R.id.mctName);
            holder.price=(TextView) view.findViewById(R.id.price);
            holder.amount=(TextView) view.findViewById(R.id.num);
            // optString yields an empty string for a missing key, so a missing price shows just
            // the yuan suffix and a missing amount shows just the portion suffix.
            holder.name.setText(item.optString("MenuName"));
            holder.price.setText(item.optString("MenuPrice")+"元");
            holder.amount.setText(item.optString("MenuAmount")+"份");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return view;
    }
}
