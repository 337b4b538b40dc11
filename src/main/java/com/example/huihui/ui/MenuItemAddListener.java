/*
 * Handles the plus button on a dish in the menu detail screen. A dish with no attributes is added
 * in place. The count field goes up by one, the static running total grows by the dish price, and
 * the dish JSON is marked with "count" and "goodsNum". The dish is then written back into the menu
 * list and into the shared cart under the selected category, and the root adapter is refreshed. A
 * dish with attributes instead opens ActivityCloudMenuCustom with the whole list and the current
 * index, and closes this screen.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.adapter.CloudMenuClassAdapter;
import com.example.huihui.adapter.MenuListAdapter;
import com.example.huihui.util.ActivityLauncher;

import java.math.BigDecimal;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜品详情加号单击监听器
 * 
 */
final class MenuItemAddListener implements View.OnClickListener {
    final ActivityMenuDetail activity;
    private final JSONObject menu;
    private final EditText countEdit;
    private final Button addButton;

    MenuItemAddListener(ActivityMenuDetail activity, JSONObject menu, EditText countEdit, Button addButton) {
        this.activity = activity;
        this.menu = menu;
        this.countEdit = countEdit;
        this.addButton = addButton;
    }

    @Override
    public final void onClick(View view) {

        try {
            // A dish without an "AttributeList" key throws here and is only logged, so the click
            // does nothing.
            JSONArray properties = menu.getJSONArray("AttributeList");
            if (properties == null || properties.length() == 0) {

                // Reveals the cart bar and this dish's count field and button once something is
                // added.
                activity.cloudMenuList.bottomLayout.setVisibility(View.VISIBLE);
                countEdit.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);

                // An empty field counts as zero, so the parse below reads it; for example, ""
                // becomes "0", and the count goes to 1.
                if (countEdit.getText().toString().equals("")) {
                    countEdit.setText("0");
                }

                int goodsCount = Integer.parseInt(countEdit.getText().toString().trim()) + 1;
                countEdit.setText(goodsCount + "");

                // 计算价格
                BigDecimal b1 = new BigDecimal(Double.toString(MenuListAdapter.totalPrice));
                BigDecimal b2 = new BigDecimal(menu.getString("MenuPrice"));
                MenuListAdapter.totalPrice = b1.add(b2).doubleValue();
                activity.cloudMenuList.totalPriceView.setText(MenuListAdapter.totalPrice + "元");

                // "count" works as a selected flag of 1 or 0, and "goodsNum" holds the quantity.
                if (goodsCount > 0) {
                    menu.put("count", 1);
                    menu.put("goodsNum", goodsCount);
                } else {
                    menu.put("count", 0);
                    menu.put("goodsNum", 0);
                }

                // The dish is stored at the page index now shown, replacing that slot in the list.
                activity.menuList.put(activity.selectedIndex, menu);
                // The new cart entry holds only "MenuList"; any other keys of the entry it
                // replaces are dropped.
                JSONObject itemJson = new JSONObject();
                itemJson.put("MenuList", activity.menuList);
                ActivityCloudMenuList.cartItems.put(CloudMenuClassAdapter.selectedPosition, itemJson);
                ActivityCloudMenuList.rootAdapter.notifyDataSetChanged();
            } else {
                // The list goes over as JSON text, so the custom screen works on its own parsed
                // copy.
                NameValuePair param1 = new BasicNameValuePair("menuList", activity.menuList.toString());
                NameValuePair param2 = new BasicNameValuePair("position", String.valueOf(activity.selectedIndex));
                ActivityLauncher.startWithParams(activity.activity, ActivityCloudMenuCustom.class, new NameValuePair[] { param1, param2 });
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
