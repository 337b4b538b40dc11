/*
 * Backs the menu item list of ActivityCloudMenuList with a JSONArray of item objects. Each getView
 * call inflates a new row and fills it from the item's fields: name, current price, struck-through
 * original price and image. The quantity field and minus button appear only when the item's count
 * is positive. The plus button gets a MenuAddClickListener, which edits the same item object and
 * the static totalPrice; the minus button hands off to the activity's order popup.
 */
package com.example.huihui.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.ui.ActivityCloudMenuList;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MenuListAdapter extends BaseAdapter {
    public static int selectedPosition = 0;
    /**
     * Running order total in currency units, shared by every instance and increased by
     * MenuAddClickListener; nothing in this class resets it.
     */
    public static double totalPrice = 0.0d;
    ActivityCloudMenuList activity;
    /**
     * Starts empty, so getCount returns 0 until setMenuList supplies data.
     */
    JSONArray menuList = new JSONArray();

    public MenuListAdapter(ActivityCloudMenuList activity) {
        this.activity = activity;
    }

    /**
     * A null argument is ignored: the current array is kept and no refresh happens.
     */
    public final void setMenuList(JSONArray menuList) {
        if (menuList != null) {
            this.menuList = menuList;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.menuList.length();
    }

    @Override
    public final Object getItem(int position) {
        try {
            // Returns the raw element; an index out of range raises JSONException here, which is
            // caught and turned into null.
            return this.menuList.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        PanelViewHolder vh;
        JSONObject jsonObject;
        try {
            // A new holder and row are built on every call; convertView is returned only when the
            // item at position cannot be read as an object.
            vh = new PanelViewHolder(this, (byte) 0);
            jsonObject = this.menuList.getJSONObject(position);
            v = LayoutInflater.from(this.activity).inflate(R.layout.activity_order_menu_item, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return convertView;
        }
        try {
            vh.imageView = (ImageView) v.findViewById(R.id.menuLogo);
            vh.titleView = (TextView) v.findViewById(R.id.mctName);
            vh.subtitleView = (TextView) v.findViewById(R.id.price);
            vh.dateView = (TextView) v.findViewById(R.id.mctVipPrice);
            vh.editText = (EditText) v.findViewById(R.id.menuNumber);
            // Going by the view ids, actionButton is the minus button and submitButton the plus
            // button.
            vh.actionButton = (Button) v.findViewById(R.id.btnMinus);
            vh.submitButton = (Button) v.findViewById(R.id.btnPlus);
            vh.titleView.setText(jsonObject.getString("MenuName"));
            String ttPrice = jsonObject.getString("MenuPrice");
            // MenuPrice is shown as the current price and is the amount the plus button adds to
            // the total; MenuPrices is the original price, shown struck through.
            vh.dateView.setText("￥" + ttPrice);
            vh.subtitleView.setText("￥" + jsonObject.getString("MenuPrices"));
            // Strike through the original price
            vh.subtitleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            String imageUrl = jsonObject.getString("MenuImageS");
            vh.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.getInstance(this.activity).displayImage(vh.imageView, imageUrl, R.drawable.invite_reg_no_photo, 10);
            // count works as an in-cart flag and goodsNum as the displayed quantity; if count is
            // missing, the row returns with its earlier fields filled but no click handlers
            // attached.
            if (jsonObject.getInt("count") > 0) {
                vh.editText.setVisibility(View.VISIBLE);
                vh.actionButton.setVisibility(View.VISIBLE);
                vh.editText.setText(new StringBuilder(String.valueOf(jsonObject.getInt("goodsNum"))).toString());
            } else {
                vh.editText.setVisibility(View.GONE);
                vh.actionButton.setVisibility(View.GONE);
            }
            // The listener keeps this very jsonObject, so its edits land in menuList directly.
            vh.submitButton.setOnClickListener(new MenuAddClickListener(this, jsonObject, vh, ttPrice, position));
            vh.actionButton.setOnClickListener(new MenuMinusClickListener(this));
            return v;
        } catch (JSONException e) {
            e.printStackTrace();
            return v;
        }
    }
}
