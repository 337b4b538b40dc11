/*
 * Binds a JSON array of hotels to list rows showing name, rating, lowest price, category, address,
 * distance and a picture loaded through ImageLoader2. The array can be replaced with setHotels,
 * grown with appendHotels for paging, or emptied with clear, and each of these asks for a redraw.
 * getView reuses convertView together with the SimpleDynamicViewHolder stored in its tag, so each
 * bind overwrites every field the previous hotel set. The click handler has an empty body.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final  class HotelAdapter extends BaseAdapter implements OnClickListener
{
    private Activity activity;
    /**
     * Starts empty, so the list shows no rows until data arrives.
     */
    private JSONArray hotels=new JSONArray();
    private static String logTag="ActivityHotelAdapter";
    
    public HotelAdapter(Activity activity)
    {
        super();
        this.activity=activity;
    }
    
    public final void clear()
    {
        // Replaces the array rather than emptying it, so an array passed earlier to setHotels is
        // left untouched.
        hotels=new JSONArray();
        notifyDataSetChanged();
    }
    
    public final void setHotels(JSONArray hotels)
    {
        if (hotels!=null)
        {
            // Keeps the caller's array itself, not a copy, so appendHotels later adds into that
            // same object.
            this.hotels=hotels;
            notifyDataSetChanged();
        }
    }
    
    public final void appendHotels(JSONArray hotels) throws JSONException
    {
        if (hotels!=null)
        {
            // If get throws part way through, the hotels already added stay and no redraw is
            // requested.
            for (int i=0;i<hotels.length();i++ )
            {
                this.hotels.put(hotels.get(i));
            }
            notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getCount()
    {
        return hotels.length();
    }
    
    @Override
    public final Object getItem(int location)
    {
        Object ret=null;
        try
        {
        	ret=hotels.get(location);
        }
        catch (JSONException e)
        {
        	 Log.e(HotelAdapter.logTag,"",e);
        }
        return ret;
    }
    
    @Override
    public final long getItemId(int position)
    {
        // The id is the position, so ids shift whenever the array is replaced or reordered.
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        SimpleDynamicViewHolder holder = null;
        View view=convertView;
        try
        {
            if(view==null)
            {
                holder = new SimpleDynamicViewHolder();
                // A new row is inflated only when there is nothing to recycle, and its view
                // lookups are stored once in the tag.
                view=LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_hotel_item, null);
                holder.logoView=(ImageView) view.findViewById(R.id.goodsLogo);
                holder.nickView=(TextView) view.findViewById(R.id.goodsName);
                // The holder's field names do not match the layout ids: typeView shows the rating,
                // dateView the price, otherNickView the category, contentView the address and
                // otherContentView the distance.
                holder.typeView=(TextView) view.findViewById(R.id.rating);
                holder.dateView=(TextView) view.findViewById(R.id.price);
                holder.otherNickView=(TextView) view.findViewById(R.id.type);
                holder.contentView=(TextView) view.findViewById(R.id.address);
                holder.otherContentView=(TextView) view.findViewById(R.id.near_me);
                view.setTag(holder);
            }
            else
            {
                holder=(SimpleDynamicViewHolder)view.getTag();
            }
            JSONObject hotel=hotels.getJSONObject(position);
            
            holder.nickView.setText(hotel.getString("HotelName"));
            // Formats with one decimal, so 4.56 becomes "4.6"; the decimal mark follows the
            // default locale.
            holder.typeView.setText(String.format("%.1f", hotel.getDouble("CtripCommRate")));
            // Two decimals after the yuan sign, so 199 becomes "￥199.00".
            holder.dateView.setText(String.format("￥%.2f", hotel.getDouble("MinRate")));
            holder.otherNickView.setText(hotel.getString("SegmentCategoryName"));
            holder.contentView.setText(hotel.getString("Address"));
            double d=hotel.getDouble("Distance");
            // Distance is in metres. Below 100 it shows a fixed "under 100m" label, below 1000 it
            // shows the raw double with "m" (250 gives "250.0m"), and otherwise it shows
            // kilometres with one decimal.
            if(d<100){
            	holder.otherContentView.setText("小于100m");
            }
            else if(d<1000){
            	holder.otherContentView.setText(new StringBuilder(String.valueOf(d)).append("m").toString());
            }
            else if(d>=1000){                                                     
                  // Shifts the decimal point three places and rounds half up, so 1234 gives 1.234
                  // and then "1.2km", and 1250 gives "1.3km".
                  BigDecimal   b   =   new   BigDecimal(d).movePointLeft(3).setScale(1,   BigDecimal.ROUND_HALF_UP);    
                  holder.otherContentView.setText(b+"km");
            }
            holder.logoView.setScaleType(ScaleType.FIT_XY);
            String logo=hotel.getString("ImgText");
            ImageLoader2.getInstance(activity).displayImage(
                holder.logoView,
                logo,
                R.drawable.invite_reg_no_photo);
            
        }
        catch (JSONException e)
        {
        	 Log.e(HotelAdapter.logTag,"",e);
        	 // When a field fails, the row is blanked and the placeholder image is shown, so a
        	 // recycled row does not keep the previous hotel's text.
        	 if(holder!=null)
        	 {
        	     holder.nickView.setText("");
        	     holder.typeView.setText("");
        	     holder.dateView.setText("");
        	     holder.otherNickView.setText("");
        	     holder.contentView.setText("");
        	     holder.otherContentView.setText("");
        	     holder.logoView.setImageResource(R.drawable.invite_reg_no_photo);
        	 }
        }
        return view;
    }
    
    public final void onClick(View arg0)
    {
    	 
    }
}
