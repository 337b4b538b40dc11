/*
 * Handles a tap on a menu row's plus button. For an item with an empty AttributeList, it raises
 * the row's quantity field by one and adds the item price to the shared total in MenuListAdapter.
 * It then writes the new count into the adapter's menu array, stores that array in
 * ActivityCloudMenuList.cartItems under the selected class position, and refreshes the root list.
 * An item that has attributes instead opens ActivityCloudMenuCustom, passing the whole menu array
 * as a string and this row's position.
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.ActivityCloudMenuCustom;
import com.example.huihui.ui.ActivityCloudMenuList;
import com.example.huihui.util.ActivityLauncher;

import java.math.BigDecimal;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class MenuAddClickListener implements View.OnClickListener {
    final MenuListAdapter adapter;
    private final JSONObject menuItem;
    private final int position;
    /**
     * The item's MenuPrice string as read in getView; it is parsed with BigDecimal on every click.
     */
    private final String price;
    private final PanelViewHolder viewHolder;

    MenuAddClickListener(MenuListAdapter menuListAdapter, JSONObject jSONObject, PanelViewHolder panelViewHolder, String str, int i) {
        this.adapter = menuListAdapter;
        this.menuItem = jSONObject;
        this.viewHolder = panelViewHolder;
        this.price = str;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (this.menuItem.getJSONArray("AttributeList") == null || this.menuItem.getJSONArray("AttributeList").length() == 0) {
                this.adapter.activity.bottomLayout.setVisibility(View.VISIBLE);
                this.viewHolder.editText.setVisibility(View.VISIBLE);
                this.viewHolder.actionButton.setVisibility(View.VISIBLE);
                // An empty field counts as zero so that parseInt below does not fail; for example,
                // empty becomes 0 and then 1.
                if (this.viewHolder.editText.getText().toString().equals("")) {
                    this.viewHolder.editText.setText("0");
                }
                int value = Integer.parseInt(this.viewHolder.editText.getText().toString().trim()) + 1;
                this.viewHolder.editText.setText(new StringBuilder(String.valueOf(value)).toString());
                BigDecimal bigDecimal = new BigDecimal(this.price);
                // Routing both values through decimal strings and BigDecimal keeps the sum exact:
                // a total of 0.1 plus a price of 0.2 gives 0.3, not 0.30000000000000004.
                MenuListAdapter.totalPrice = new BigDecimal(Double.toString(MenuListAdapter.totalPrice)).add(bigDecimal).doubleValue();
                this.adapter.activity.totalPriceView.setText(new StringBuilder(String.valueOf(MenuListAdapter.totalPrice)).append("元").toString());
                // count is set to 1 as an in-cart flag whenever the new quantity is positive,
                // while goodsNum holds the quantity itself.
                if (value > 0) {
                    this.menuItem.put("count", 1);
                    this.menuItem.put("goodsNum", value);
                } else {
                    this.menuItem.put("count", 0);
                    this.menuItem.put("goodsNum", 0);
                }
                // menuItem is normally the same object that getView read from menuList, so the
                // mutations above have already landed; this put rewrites that slot.
                this.adapter.menuList.put(this.position, this.menuItem);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("MenuList", this.adapter.menuList);
                // The key is CloudMenuClassAdapter.selectedPosition at the moment of the click, so
                // the cart entry belongs to whichever class is selected then.
                ActivityCloudMenuList.cartItems.put(CloudMenuClassAdapter.selectedPosition, jSONObject);
                ActivityCloudMenuList.rootAdapter.notifyDataSetChanged();
                return;
            }
            // Items with attributes are configured on a separate screen
            ActivityLauncher.startWithParams(this.adapter.activity, ActivityCloudMenuCustom.class, new NameValuePair[]{new BasicNameValuePair("menuList", this.adapter.menuList.toString()), new BasicNameValuePair("position", new StringBuilder(String.valueOf(this.position)).toString())});
        } catch (JSONException e) {
            // A JSON failure is only logged; any steps already done before it, such as the new
            // quantity text, stay in place.
            e.printStackTrace();
        }
    }
}
