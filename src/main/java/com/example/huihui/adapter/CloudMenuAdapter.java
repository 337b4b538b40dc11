/*
 * Shows a JSON array of menu entries as list rows, each with a name, a current price, a
 * struck-through original price and an image fetched through ImageLoader2. setItems swaps in a new
 * array and asks for a redraw, and getCount, getItem and getView then read that array by position.
 * Each call to getView inflates a fresh layout and a fresh CloudMenuHolder, so convertView is not
 * reused and no holder is stored on the view.
 */
package com.example.huihui.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public final  class CloudMenuAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setItems is called.
     */
    private JSONArray items=new JSONArray();
    
    public static int counter=0;
    
    public CloudMenuAdapter(Context context)
    {
        super();
        this.context=context;
    }
    
    public final void setItems(JSONArray items)
    {
        // A null array is ignored: the previous items stay and no redraw is requested.
        if (items!=null)
        {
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
        // Returns null when the index cannot be read from the array, such as a position past the
        // end.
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
        CloudMenuHolder holder = null;
        View view=convertView;
        try
        {
            holder = new CloudMenuHolder(this);
            // The row's object is fetched before inflating, so if this lookup throws, the passed
            // convertView is returned unchanged.
            JSONObject item=items.getJSONObject(position);
            view=LayoutInflater.from(context).inflate(R.layout.my_cloud_menu_item, null);
            holder.logo=(ImageView) view.findViewById(R.id.menuLogo);
            holder.name=(TextView) view.findViewById(R.id.mctName);
            holder.price=(TextView) view.findViewById(R.id.price);
            holder.oldPrice=(TextView) view.findViewById(R.id.oldPrice);
            holder.name.setText(item.getString("MenuName"));
            // MenuPriceCC is shown as the current price and MenuPrice as the struck-through one,
            // each followed by the yuan suffix.
            holder.price.setText(item.getString("MenuPriceCC")+"元");
            holder.oldPrice.setText(item.getString("MenuPrice")+"元");
            // setFlags replaces every paint flag with these two, so the old price is drawn crossed
            // out and smoothed.
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);  
            
            String logo=item.getString("MenuImageS");
            holder.logo.setScaleType(ScaleType.FIT_XY);
            ImageLoader2.getInstance(context).displayImage(
                holder.logo,
                logo,
                R.drawable.invite_reg_no_photo, 10 );
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return view;
    }
}
