/*
 * Shows a JSON array of evaluations as list rows with an avatar, nickname, star rating, date and
 * text. The array is replaced by setEvaluations, extended by appendEvaluations or emptied by
 * clear, and each of these asks for a redraw. getView reads the evaluation first, then either
 * reuses convertView with the EvaluateHolder in its tag or inflates a new row. The constructor
 * accepts only a MerchantEvaluateRecord activity, which is kept as a plain Activity for image
 * loading.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.ui.MerchantEvaluateRecord;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MerchantEvaluateAdapter extends BaseAdapter implements OnClickListener
{
    private Activity activity;
    /**
     * Starts empty, so the list shows nothing until evaluations are set.
     */
    private JSONArray evaluations=new JSONArray();
    private static String logTag="MerchantEvaluateAdapter";
    
    public MerchantEvaluateAdapter(MerchantEvaluateRecord activity)
    {
        super();
        this.activity=activity;
    }
    
    public final void clear()
    {
        // Swaps in a new empty array instead of emptying the old one.
        evaluations=new JSONArray();
        notifyDataSetChanged();
    }
    
    public final void setEvaluations(JSONArray evaluations)
    {
        if (evaluations!=null)
        {
            // Kept by reference, so appendEvaluations later adds to the caller's array.
            this.evaluations=evaluations;
            notifyDataSetChanged();
        }
    }
    
    public final void appendEvaluations(JSONArray evaluations) throws JSONException
    {
        if (evaluations!=null)
        {
            for (int i=0;i<evaluations.length();i++ )
            {
                // If get throws, the evaluations already appended stay and no redraw happens.
                this.evaluations.put(evaluations.get(i));
            }
            notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getCount()
    {
        return evaluations.length();
    }
    
    @Override
    public final Object getItem(int location)
    {
        // Returns null when the position cannot be read from the array.
        Object ret=null;
        try
        {
        	ret=evaluations.get(location);
        }
        catch (JSONException e)
        {
        	Log.e(MerchantEvaluateAdapter.logTag,"",e);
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
        EvaluateHolder holder = null;
        View view=convertView;
        try
        {
            // Read before inflating, so if this lookup throws, convertView is returned as it was
            // passed.
            JSONObject merchantEvaluateRecords=evaluations.getJSONObject(position);
            if(view==null)
            {
                holder = new EvaluateHolder();
                view=LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_evaluate_item, null);
                holder.avatar=(ImageView) view.findViewById(R.id.membLogo);
                holder.nick=(TextView) view.findViewById(R.id.nick);
                holder.rating=(RatingBar) view.findViewById(R.id.mctEvaluateRank);
                holder.date=(TextView) view.findViewById(R.id.date);
                holder.content=(TextView) view.findViewById(R.id.context);
                view.setTag(holder);
            }
            else
            {
                holder=(EvaluateHolder)view.getTag();
            }
            
            holder.nick.setText(merchantEvaluateRecords.getString("Nick"));
            // Rank is read as a string and parsed as a float. "4" gives four stars, "4.5" four
            // and a half, and a non-numeric value gives no stars.
            holder.rating.setRating(parseRank(merchantEvaluateRecords.getString("Rank")));
            holder.date.setText(merchantEvaluateRecords.getString("CreateDate"));
            holder.content.setText(merchantEvaluateRecords.getString("Description"));
            
            String avatarUrl=merchantEvaluateRecords.getString("Logo");
            holder.avatar.setScaleType(ScaleType.FIT_XY);
            ImageLoader2.getInstance(activity).displayImage(
                holder.avatar,
                avatarUrl,
                R.drawable.invite_reg_no_photo);
        }
        catch (JSONException e)
        {
        	// A failure on a later field stops binding there, so the remaining fields keep what
        	// the recycled view already showed.
        	Log.e(MerchantEvaluateAdapter.logTag,"",e);
        }
        return view;
    }
    
    /**
     * Falls back to zero stars so that one bad Rank string does not stop the row from binding.
     */
    private static float parseRank(String rank)
    {
        try
        {
            return Float.parseFloat(rank);
        }
        catch (NumberFormatException e)
        {
            Log.e(MerchantEvaluateAdapter.logTag,"",e);
            return 0f;
        }
    }
    
    public final void onClick(View arg0)
    {
    	 
    }
}
