/*
 * Lists evaluation records, each a JSON object, for the GoodsEvaluateRecord screen. setItems
 * replaces the array, appendItems adds to it in place and clear empties it, and each is followed
 * by notifyDataSetChanged. getView reuses a row's GoodsEvaluateHolder tag and fills in the nick,
 * star rating, date and description. It also passes the Logo URL and a placeholder drawable to
 * ImageLoader2 for the row image.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.ui.GoodsEvaluateRecord;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适配器
 */
public final class GoodsEvaluateAdapter extends BaseAdapter implements
        View.OnClickListener {
    private static String TAG = "GoodsEvaluateAdapter";
    private JSONArray items;
    private Activity activity;

    /**
     * The record screen is kept as the Activity that ImageLoader2.getInstance needs in getView.
     */
    public GoodsEvaluateAdapter(GoodsEvaluateRecord goodsEvaluateRecord) {
        this.items = new JSONArray();
        this.activity = goodsEvaluateRecord;
    }

    public final void clear() {
        this.items = new JSONArray();
        notifyDataSetChanged();
    }

    /**
     * Null leaves the current list. Otherwise the caller's array itself becomes the backing array,
     * so later appends go into it.
     */
    public final void setItems(JSONArray myBalance) {
        if (myBalance != null) {
            this.items = myBalance;
            notifyDataSetChanged();
        }
    }

    /**
     * Each element is copied onto the end, and a null array does nothing. A failed read throws
     * after the earlier elements are already added, and the notify is skipped.
     */
    public final void appendItems(JSONArray myBalance) throws JSONException {
        if (myBalance != null) {
            for (int i = 0; i < myBalance.length(); i++) {
                this.items.put(myBalance.get(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.items.length();
    }

    @Override
    public final Object getItem(int position) {
        try {
            // A bad position makes get throw, so the error is logged and null is returned.
            return this.items.get(position);
        } catch (JSONException e) {
            Log.e(GoodsEvaluateAdapter.TAG, "", e);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            JSONObject item = this.items.getJSONObject(position);

            GoodsEvaluateHolder holder;
            // Only a newly inflated row looks up its views. A reused row takes its holder from the
            // tag.
            if (convertView == null) {

                holder = new GoodsEvaluateHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.goods_evaluate_item, null);
                holder.image = (ImageView) view.findViewById(R.id.membLogo);
                holder.nick = (TextView) view.findViewById(R.id.nick);
                holder.rating = (RatingBar) view
                        .findViewById(R.id.mctGoodsRank);
                holder.date = (TextView) view.findViewById(R.id.date);
                holder.content = (TextView) view.findViewById(R.id.context);
                view.setTag(holder);
            } else {
                holder = (GoodsEvaluateHolder) view.getTag();
            }

            holder.nick.setText(item.getString("Nick"));
            float rank;
            try {
                // Rank is parsed from its string form, so "3.5" gives three and a half stars. Text
                // that is not a number falls back to 0 stars instead of aborting the row.
                rank = Float.parseFloat(item.getString("Rank"));
            } catch (NumberFormatException e) {
                Log.e(GoodsEvaluateAdapter.TAG, "", e);
                rank = 0f;
            }
            holder.rating.setRating(rank);
            holder.date.setText(item.getString("CreateDate"));
            holder.content.setText(item.getString("Description"));
            String logo = item.getString("Logo");
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.getInstance(this.activity).displayImage(holder.image, logo,R.drawable.invite_reg_no_photo);

            return view;
        } catch (JSONException e) {
            // A missing field ends binding early. The view is returned as it is, and it is null
            // only when convertView was null and the record lookup failed.
            Log.e(GoodsEvaluateAdapter.TAG, "", e);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
    }
}
