/*
 * Shows two JSON product lists in one scrolling list, shop goods first and then channel deals.
 * Positions below shopGoods.length() map to shop goods, and the rest map to dealGoods shifted by
 * that length. getItem, getView and both click listeners rely on this same split. Deals whose
 * current_price is zero or less are dropped on both set and append. getView binds either kind into
 * one shared row layout and attaches a ShopGoodsClickListener or a DealGoodsClickListener, which
 * read the arrays back through this adapter's package fields.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsAdapter extends BaseAdapter implements View.OnClickListener{
    static String TAG = "GoodsAdapter";
    /**
     * Package-visible so the click listeners can read rows back. These items occupy list positions
     * 0 to length() - 1.
     */
    JSONArray shopGoods = new JSONArray();
    /**
     * Holds only deals with a positive current_price. List position p maps to index p -
     * shopGoods.length().
     */
    JSONArray dealGoods = new JSONArray();
    Activity activity;
    /**
     * Scratch fields for the record being bound. Each getView call updates only the one matching
     * its position's kind.
     */
    private JSONObject shopItem;  //自建商品
    private JSONObject dealItem; //渠道商品

    public GoodsAdapter(Activity activity){
        this.activity = activity;
    }

    public final void clearAll() {
        this.shopGoods = new JSONArray();
        this.dealGoods = new JSONArray();
        notifyDataSetChanged();
    }
    /**
     * Null keeps the current list. Otherwise the caller's array is stored as is, and every deal
     * row moves down by its length.
     */
    public final void setShopGoods(JSONArray goods) {
        if (goods != null) {
            this.shopGoods = goods;
            notifyDataSetChanged();
        }
    }

    public final void clearDeals() {
        this.dealGoods = new JSONArray();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing shop goods, which also shifts each deal's list position by the
     * number added.
     */
    public final void appendShopGoods(JSONArray goods) throws JSONException {
        if(goods != null){
            for (int i = 0; i < goods.length(); i++) {
                shopGoods.put(goods.get(i));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a new array of the deals whose current_price is above 0, then swaps it in. A deal
     * without current_price makes getDouble throw, which ends the call before dealGoods changes.
     */
    public final void setDeals(JSONArray goods) throws JSONException {
        if(goods != null){
            JSONArray tdeals = new JSONArray();
            for (int i = 0; i < goods.length(); i++) {
                 //过滤掉currentPrice为0的
                JSONObject deal = goods.getJSONObject(i);
                double current_price = deal.getDouble("current_price");
                if(current_price>0){
                    tdeals.put(goods.get(i));
                }
            }
            this.dealGoods = tdeals;
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same filter as setDeals but adds straight into dealGoods. A JSONException part way
     * through leaves the earlier deals appended and skips notifyDataSetChanged.
     */
    public final void appendDeals(JSONArray goods) throws JSONException {
        if(goods != null){
            for (int i = 0; i < goods.length(); i++) {
                //过滤掉currentPrice为0的
                JSONObject deal = goods.getJSONObject(i);
                double current_price = deal.getDouble("current_price");
                if(current_price>0){
                    dealGoods.put(goods.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        // For example, 3 shop goods and 4 deals give 7 rows: positions 0–2 are shop goods and 3–6
        // are deals.
        return shopGoods.length()+dealGoods.length();
        }

    @Override
    public final Object getItem(int position) {
        try {
            if(position<shopGoods.length()){ //自建
                return this.shopGoods.get(position);
            }else{  //渠道
                return this.dealGoods.get(position-shopGoods.length());
            }
        } catch (JSONException e) {
            Log.e(GoodsAdapter.TAG, "", e);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GoodsHolder holder;

        try {

            // Only the field for this row's kind is refreshed. The other keeps its last value and
            // is not read below.
            if(position<shopGoods.length()){ //自建
                shopItem = shopGoods.getJSONObject(position);
            }else{  //渠道
                dealItem = dealGoods.getJSONObject(position-shopGoods.length());
            }

            // Both kinds share merchant_goods_item, so a recycled row of either kind can be
            // rebound as the other. Each branch below therefore resets the distance view's
            // visibility itself.
            if (convertView == null) {
                holder = new GoodsHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_goods_item, null);
                holder.image = (ImageView) convertView.findViewById(R.id.goodsLogo);
                holder.name = (TextView) convertView.findViewById(R.id.simpleName);
                holder.detail = (TextView) convertView.findViewById(R.id.allName);
                holder.rank = (RatingBar) convertView.findViewById(R.id.goodsRank);
                holder.price = (TextView) convertView.findViewById(R.id.price_now);
                holder.oldPrice = (TextView) convertView.findViewById(R.id.price_old);
                holder.distance = (TextView) convertView.findViewById(R.id.near_me);
                convertView.setTag(holder);
            } else {
                holder = (GoodsHolder) convertView.getTag();
            }

            if(position<shopGoods.length()){ //自建
                holder.distance.setVisibility(View.GONE);
                holder.name.setText(shopItem.getString("ServiceName"));
                holder.detail.setText(shopItem.getString("Detail"));
                // getInt drops any fraction, so a Rank of 4.5 shows 4 stars.
                holder.rank.setRating(shopItem.getInt("Rank"));
                holder.price.setText(String.format("￥%.2f", shopItem.getDouble("Price")));
                holder.oldPrice.setText(String.format("￥%.2f", shopItem.getDouble("OriginalPrice")));
                // setFlags replaces the paint's existing flags, so anti-aliasing is set again
                // alongside the strike-through.
                holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                String url = shopItem.getString("ServicePic");
                ImageLoader2.getInstance(this.activity).displayImage(holder.image, url, R.drawable.invite_reg_no_photo);

                //设置监听
                ShopGoodsClickListener shopGoodsClickListener = new ShopGoodsClickListener(this,position);
                // A new listener is set on every bind, so a recycled row opens the goods at its
                // current position.
                convertView.setOnClickListener(shopGoodsClickListener);
                return convertView;
            }else{
                holder.distance.setVisibility(View.VISIBLE);
                holder.name.setText(dealItem.getString("title"));
                holder.detail.setText(dealItem.getString("description"));
                // Deals have no rank, so the bar is reset to 0 to clear a value left over from a
                // recycled shop row.
                holder.rank.setRating(0);
                holder.price.setText(String.format("￥%.2f", dealItem.getDouble("current_price")));
                holder.oldPrice.setText(String.format("￥%.2f", dealItem.getDouble("list_price")));
                holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // distance is an int shown in metres. Values under 100, negatives included, get
                // the fixed "小于100m" label. Values from 100 to 999 show the metres, and 1000 and
                // up show kilometres to one decimal.
                int distance = dealItem.getInt("distance");
                if(distance<100){
                    holder.distance.setText("小于100m");
                }else if(distance>=100 && distance<1000){
                    holder.distance.setText(distance+"m");
                }else if(distance>=1000){
                    // For example, 1250 becomes 1.250 and rounds half-up to 1.3km, while 1049
                    // gives 1.0km.
                    BigDecimal bg = new BigDecimal(distance).movePointLeft(3);
                    BigDecimal distance2 =  bg.setScale(1, BigDecimal.ROUND_HALF_UP);
                    holder.distance.setText(distance2+"km");
                }
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                String url2 = dealItem.getString("s_image_url");
                ImageLoader2.getInstance(this.activity).displayImage(holder.image, url2, R.drawable.invite_reg_no_photo);

                //设置监听
                DealGoodsClickListener dealGoodsClickListener = new DealGoodsClickListener(this,position);
                convertView.setOnClickListener(dealGoodsClickListener);

                return convertView;
            }
        } catch (JSONException e) {
           // A missing field leaves the row part-filled with old values. convertView is still
           // returned, and it is null only if none was given and the record read failed first.
           Log.e(GoodsAdapter.TAG,"",e);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {

    }
}
