/*
 * Lists menu orders from a JSON array, one row each with the account, booking time, party size,
 * order number and total. setOrders replaces the array and asks for a redraw. getView reuses
 * convertView with the MenuOrderHolder kept in its tag and fills the row from the order at that
 * position. When a field is missing, the row's text is cleared instead. The click handler has an
 * empty body.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MenuOrderAdapter extends BaseAdapter implements OnClickListener
{
    private Activity activity;
    /**
     * Starts empty, so the list has no rows before setOrders is called.
     */
    private JSONArray orders=new JSONArray();
    private static String logTag="MenuOrderAdapter";
    
    public MenuOrderAdapter(Activity activity)
    {
        super();
        this.activity=activity;
    }
    
    public final void setOrders(JSONArray orders)
    {
        // Null leaves the current orders in place without a redraw.
        if (orders!=null)
        {
            this.orders=orders;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getCount()
    {
        return orders.length();
    }
    
    @Override
    public final Object getItem(int location)
    {
        // Returns null when the index cannot be read, for example a position past the end.
        Object ret=null;
        try
        {
        	ret=orders.get(location);
        }
        catch (JSONException e)
        {
        	Log.e(MenuOrderAdapter.logTag,"",e);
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
        MenuOrderHolder holder = null;
        View view=convertView;
        try
        {
            if(view==null)
            {
                holder = new MenuOrderHolder();
                view=LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_menu_order_item, null);
                // The phone view shows the Account field of the order.
                holder.phone=(TextView) view.findViewById(R.id.orderPhone);
                holder.time=(TextView) view.findViewById(R.id.orderTime);
                holder.peopleNum=(TextView) view.findViewById(R.id.orderPeopleNum);
                holder.code=(TextView) view.findViewById(R.id.orderCode);
                holder.price=(TextView) view.findViewById(R.id.orderPrice);
                view.setTag(holder);
            }
            else
            {
                holder=(MenuOrderHolder)view.getTag();
            }
            // The holder is assigned above, before this lookup, so the catch block can write to
            // it.
            JSONObject order=orders.getJSONObject(position);
            holder.phone.setText(order.getString("Account"));
            holder.time.setText(order.getString("BookDateTime"));
            holder.peopleNum.setText(order.getString("CloudMenuPerson"));
            holder.code.setText(order.getString("OrderNumber"));
            // PriceAmount is shown as received after a yuan sign, with no number formatting.
            holder.price.setText("￥"+order.getString("PriceAmount"));
        }
        catch (JSONException e)
        {
        	 Log.e(MenuOrderAdapter.logTag,"",e);
        	 // Blanking every field keeps a recycled row from showing the previous order's values.
        	 holder.phone.setText("");
        	 holder.time.setText("");
        	 holder.peopleNum.setText("");
        	 holder.code.setText("");
        	 holder.price.setText("");
        }
        return view;
    }
    
    public final void onClick(View arg0)
    {
    	 
    }
}
