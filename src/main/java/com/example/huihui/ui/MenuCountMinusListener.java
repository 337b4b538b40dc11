/*
 * Handles the minus button for the current menu item on ActivityCloudMenuCustom. It lowers the
 * quantity in menuNumberInput by one and subtracts the item's MenuPrice from the shared
 * MenuListAdapter.totalPrice. At zero it hides the quantity controls, and it hides the bottom bar
 * once the total is exactly zero. The item's "count" and "goodsNum" are updated for the cart list.
 */
package com.example.huihui.ui;

import android.view.View;

import java.math.BigDecimal;

import org.json.JSONException;

import com.example.huihui.adapter.MenuListAdapter;

final class MenuCountMinusListener implements View.OnClickListener {
    final ActivityCloudMenuCustom activity;

    MenuCountMinusListener(ActivityCloudMenuCustom activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        try {
            int count;
            try {
                count = Integer.parseInt(activity.menuNumberInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                // Empty or non-numeric text is ignored, and nothing changes.
                return;
            }
            count--;
            // Reaching zero, or going below it, resets the field to "0" and hides it together with
            // the minus button.
            if(count <= 0) {
                activity.menuNumberInput.setVisibility(View.GONE);
                activity.minusButton.setVisibility(View.GONE);
                activity.menuNumberInput.setText("0");
                // Subtracting through BigDecimal built from strings avoids binary drift. A total
                // of 3.3 minus "1.1" gives 2.2, while double arithmetic gives 2.1999999999999997.
                BigDecimal price = new BigDecimal(activity.currentMenu.getString("MenuPrice"));
                BigDecimal currentPrice = new BigDecimal(Double.toString(MenuListAdapter.totalPrice));
                MenuListAdapter.totalPrice = currentPrice.subtract(price).doubleValue();
                activity.menuList.totalPriceView.setText(MenuListAdapter.totalPrice+"元");
            } else {
                BigDecimal price = new BigDecimal(activity.currentMenu.getString("MenuPrice"));
                BigDecimal currentPrice = new BigDecimal(Double.toString(MenuListAdapter.totalPrice));
                MenuListAdapter.totalPrice = currentPrice.subtract(price).doubleValue();
                activity.menuList.totalPriceView.setText(MenuListAdapter.totalPrice+"元");
                activity.menuNumberInput.setText(count + "");
            }
            // The bottom bar is hidden only when the total is exactly 0.0.
            if(MenuListAdapter.totalPrice == 0) {
                activity.menuList.bottomLayout.setVisibility(View.GONE);
            }
            
            //为底部购物车清单添加商品
            if(count > 0) {
                // "count" is 1 while any quantity remains, and "goodsNum" holds the quantity. For
                // example, going from 3 to 2 stores count 1 and goodsNum 2.
                activity.currentMenu.put("count", 1);
                activity.currentMenu.put("goodsNum", count);
            } else {
                activity.currentMenu.put("count", 0);
                activity.currentMenu.put("goodsNum", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
