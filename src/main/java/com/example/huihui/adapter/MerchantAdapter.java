/*
 * Binds a JSON array of shops to list rows with a logo, name, address, opening hours, visit counts
 * and call, map and praise buttons. The array is replaced by setMerchants, extended by
 * appendMerchants or emptied by clear, and each of these asks for a redraw. Each bind attaches new
 * listeners that hold the row's merchant object and reach back to MerchantActivity through the
 * package-visible activity field. That activity handles the dialog, the map and the shop task.
 * Rows are recycled through the MerchantViewHolder kept in each view's tag.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.example.huihui.ui.MerchantActivity;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final  class MerchantAdapter extends BaseAdapter implements OnClickListener
{
    /**
     * Package-visible so the listener classes can call showCallDialog, showShopMap and runShopTask
     * on it.
     */
    MerchantActivity activity;
    private JSONArray merchants=new JSONArray();
    /**
     * Shared with MerchantCallListener, which uses it for its error logging.
     */
    static String logTag="MerchantAdapter";

    
    public MerchantAdapter(MerchantActivity activity)
    {
        super();
        this.activity=activity;
    }
    
    public final void clear()
    {
        // A new empty array, so an array passed to setMerchants earlier is not modified.
        merchants=new JSONArray();
        notifyDataSetChanged();
    }
    
    public final void setMerchants(JSONArray merchants)
    {
        if (merchants!=null)
        {
            // Stored without copying, so appendMerchants later puts into this same array.
            this.merchants=merchants;
            notifyDataSetChanged();
        }
    }
    
    public final void appendMerchants(JSONArray merchants) throws JSONException
    {
        if (merchants!=null)
        {
            for (int i=0;i<merchants.length();i++ )
            {
                // If get throws, the merchants already appended stay and the redraw is skipped.
                this.merchants.put(merchants.get(i));
            }
            notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getCount()
    {
        return merchants.length();
    }
    
    @Override
    public final Object getItem(int location)
    {
        Object ret=null;
        try
        {
        	ret=merchants.get(location);
        }
        catch (JSONException e)
        {
        	Log.e(MerchantAdapter.logTag,"",e);
        }
        return ret;
    }
    
    @Override
    public final long getItemId(int position)
    {
        // Ids equal positions, so they change whenever the data changes.
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        MerchantViewHolder holder = null;
        View view=convertView;
        try
        {
            if(view==null)
            {
                holder = new MerchantViewHolder();
                view=LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item, null);
                holder.logo=(ImageView) view.findViewById(R.id.ivPicture);
                holder.name=(TextView) view.findViewById(R.id.tvName);
                holder.address=(TextView) view.findViewById(R.id.tvAddress);
                holder.openingHours=(TextView) view.findViewById(R.id.tvTime);
                holder.visitCount=(TextView) view.findViewById(R.id.tvBeen);
                holder.callButton=(Button) view.findViewById(R.id.btnCall);
                holder.mapButton=(Button) view.findViewById(R.id.btnMap);
                holder.praiseButton=(Button) view.findViewById(R.id.btnPraise);
                view.setTag(holder);
            }
            else
            {
                holder=(MerchantViewHolder)view.getTag();
            }
            JSONObject merchant=merchants.getJSONObject(position);
            
            holder.name.setText(merchant.getString("ShopName"));
            holder.address.setText(merchant.getString("Address"));
            holder.openingHours.setText(merchant.getString("OpeningHours"));
            // Builds two lines from BeenCount and InterestedCount. getInt throws if either key is
            // missing, and that blanks the row in the catch below.
            holder.visitCount.setText(String.format("%d 人去过\n%d 觉得不错",merchant.getInt("BeenCount"),merchant.getInt("InterestedCount")));
            // New listeners on every bind tie the buttons to this position's merchant, so a
            // recycled row does not act on the shop it showed before.
            holder.callButton.setOnClickListener(new MerchantCallListener(this, merchant));
            holder.mapButton.setOnClickListener(new MerchantMapListener(this, merchant));
            holder.praiseButton.setOnClickListener(new MerchantPraiseListener(this, merchant));
            
            String logo=merchant.getString("LogoMidUrl");
            holder.logo.setScaleType(ScaleType.FIT_XY);
            ImageLoader2.getInstance(activity).displayImage(
                holder.logo,
                logo,
                R.drawable.invite_reg_no_photo);
           
        }
        catch (JSONException e)
        {
        	 Log.e(MerchantAdapter.logTag,"",e);
        	 holder.name.setText("");
        	 holder.address.setText("");
        	 holder.openingHours.setText("");
        	 holder.visitCount.setText("");
        	 // Removing the listeners keeps a blanked row's buttons from acting on the previous
        	 // merchant.
        	 holder.callButton.setOnClickListener(null);
        	 holder.mapButton.setOnClickListener(null);
        	 holder.praiseButton.setOnClickListener(null);
        	 holder.logo.setImageResource(R.drawable.invite_reg_no_photo);
        }
        return view;
    }
    
    public final void onClick(View arg0)
    {
    	 
    }
}
