/*
 * Keeps SelectShop's two selection lists in step with one row's checkbox, adding the shop's values
 * on check and removing them on uncheck. It puts the "ShopName" value into shopIds and
 * "MerchantShopID" into shopNames. ShopListAdapter decides each tick by looking up MerchantShopID
 * in shopNames.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.widget.CompoundButton;

import org.json.JSONException;
import org.json.JSONObject;

final class ShopCheckListener implements CompoundButton.OnCheckedChangeListener {
  private final JSONObject shopObject;

  final ShopListAdapter adapter;

  ShopCheckListener(ShopListAdapter adapter, JSONObject shopObject) {
    this.adapter = adapter;
    this.shopObject = shopObject;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    try {
      if (isChecked) {
        adapter.shop.shopIds.add(shopObject.getString("ShopName"));
        adapter.shop.shopNames.add(shopObject.getString("MerchantShopID"));
      } else {
        // Removal is by value and drops the first equal entry in each list. Unchecking a value
        // that is not present leaves that list unchanged.
        if (adapter.shop.shopIds.size() != 0 && adapter.shop.shopNames.size() != 0) {
          // remove the same data
          adapter.shop.shopIds.remove(shopObject.getString("ShopName"));
          adapter.shop.shopNames.remove(shopObject.getString("MerchantShopID"));
        }
      }
    } catch (JSONException e) {
      Log.e(SelectShop.tag, "", e);
    }
  }
}
