/*
 * Renders SelectShop.shops as checkable rows showing each shop's "ShopName" and wires each row so
 * ticks update SelectShop's selection lists. getView creates a ShopCheckListener for the shop at
 * the row's position and a ShopRowClickListener that lets a tap anywhere on the row toggle the
 * checkbox. The tick shown comes from whether shopNames holds the shop's MerchantShopID, so
 * recycled rows reflect the shared selection.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;

final class ShopListAdapter extends BaseAdapter {
  private Context context;
  final SelectShop shop;

  private ShopListAdapter(SelectShop shop, Context context) {
    this.shop = shop;
    this.context = context;
  }

  ShopListAdapter(SelectShop shop, Context context, byte ignored) {
    this(shop, context);
  }

  @Override
  public final int getCount() {
    // shops must be set before the list asks for a count.
    return shop.shops.length();
  }

  @Override
  public final Object getItem(int position) {
    try {
      return shop.shops.get(position);
    } catch (JSONException e) {
      Log.e(SelectShop.tag, "", e);
    }

    return null;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    JSONObject object;
    try {
      // A row whose entry is not a JSON object or lacks a key is logged and returned without new
      // listeners.
      object = shop.shops.getJSONObject(position);
      if (null == convertView) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        convertView = layoutInflater.inflate(R.layout.search_shop_item, null);
      }

      try {
        ((TextView) convertView.findViewById(R.id.text1)).setText(object.getString("ShopName"));

        // 复选框事件和点击事件
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.lv_shop);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.isselected);
        // Listeners are replaced on every bind, so a reused row reports the shop at its current
        // position. The old one is taken off first, so showing this shop's tick changes no other.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(shop.shopNames.contains(object.getString("MerchantShopID")));
        checkBox.setOnCheckedChangeListener(new ShopCheckListener(this, object));
        layout.setOnClickListener(new ShopRowClickListener(this, checkBox));
      } catch (JSONException e) {
        Log.e(SelectShop.tag, "", e);
      }
    } catch (JSONException e) {
      Log.e(SelectShop.tag, "", e);
    }

    return convertView;
  }
}
