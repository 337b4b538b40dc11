/*
 * Binds a JSON array of a merchant's goods to rows with a poster image, short and full name,
 * whole-star rank, current price and struck-through original price. setGoods replaces the array,
 * appendGoods adds to it and clear empties it, and each of these asks for a redraw. getView reads
 * the good first, then either recycles convertView with its RatedItemHolder tag or inflates a
 * fresh row.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.ui.MerchantGoods;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class  MerchantGoodsAdapter extends BaseAdapter implements OnClickListener
{
    private Activity activity;
    /**
     * Starts empty until goods are set.
     */
    private JSONArray goods=new JSONArray();
    private static String logTag="MerchantGoodsAdapter";
    
    public MerchantGoodsAdapter(MerchantGoods activity)
    {
        super();
        this.activity=activity;
    }
    
    public final void clear()
    {
        // Uses a new empty array, so an array passed to setGoods earlier is not changed.
        goods=new JSONArray();
        notifyDataSetChanged();
    }
    
    public final void setGoods(JSONArray goods)
    {
        if (goods!=null)
        {
            // Stored by reference, so later appends go into this same array.
            this.goods=goods;
            notifyDataSetChanged();
        }
    }
    
    public final void appendGoods(JSONArray goods) throws JSONException
    {
        if (goods!=null)
        {
            for (int i=0;i<goods.length();i++ )
            {
                // If get throws, the goods already appended stay and the redraw is skipped.
                this.goods.put(goods.get(i));
            }
            notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getCount()
    {
        return goods.length();
    }
    
    @Override
    public final Object getItem(int location)
    {
        // Returns null when the index cannot be read.
        Object ret=null;
        try
        {
        	ret=goods.get(location);
        }
        catch (JSONException e)
        {
        	 Log.e(MerchantGoodsAdapter.logTag,"",e);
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
        RatedItemHolder holder = null;
        View view=convertView;
        try
        {
            // Fetched before inflating, so on failure convertView is returned as it was passed.
            JSONObject good=goods.getJSONObject(position);
            if(view==null)
            {
                holder = new RatedItemHolder();
                view=LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_goods_item, null);
                holder.logo=(ImageView) view.findViewById(R.id.goodsLogo);
                holder.simpleName=(TextView) view.findViewById(R.id.simpleName);
                holder.fullName=(TextView) view.findViewById(R.id.allName);
                holder.rank=(RatingBar) view.findViewById(R.id.goodsRank);
                holder.price=(TextView) view.findViewById(R.id.price_now);
                holder.oldPrice=(TextView) view.findViewById(R.id.price_old);
                view.setTag(holder);
            }
            else
            {
                holder=(RatedItemHolder)view.getTag();
            }

            holder.simpleName.setText(good.getString("SvcSimpleName"));
            holder.fullName.setText(good.getString("SvcName"));
            // Rank is read as an int, so the rating shows whole stars only.
            holder.rank.setRating(good.getInt("Rank"));
            // Both prices get two decimals after the yuan sign, so 39.9 becomes "￥39.90".
            holder.price.setText(String.format("￥%.2f", good.getDouble("Price")));
            holder.oldPrice.setText(String.format("￥%.2f", good.getDouble("OriginalPrice")));
            // setFlags replaces all paint flags with strike-through and anti-aliasing, which draws
            // the original price crossed out.
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);    
            
            holder.logo.setScaleType(ScaleType.FIT_XY);
            String logo=good.getString("SmlPoster");
            holder.logo.setScaleType(ScaleType.FIT_XY);
            ImageLoader2.getInstance(activity).displayImage(
                holder.logo,
                logo,
                R.drawable.invite_reg_no_photo);
        }
        catch (JSONException e)
        {
        	// A missing field stops binding here, so the later fields keep what the recycled view
        	// last showed.
        	Log.e(MerchantGoodsAdapter.logTag,"",e);
        }
        return view;
    }
    
    public final void onClick(View arg0)
    {
    	 
    }
}
