/*
 * Handles the checkout button of the menu popup. When the menu list's orderType is "2", it
 * collects every menu entry with count above 0 from the cart categories and turns each into a
 * goodList entry of menuId, amount and attribute string. It stores that list in the screen's
 * shared orderJson, then either submits the order at once or opens a CartHelper popup. For other
 * order types it starts the takeaway order screen with merchant and discount parameters. The popup
 * is dismissed afterwards, except when the cart is empty.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.util.ActivityLauncher;

/**
 * 结算
 */
final class CloudMenuOrderClickListener2 implements View.OnClickListener {

    /**
     * Popup whose cloudMenuList field holds the screen state read and written here: cartItems,
     * orderJson, flags and ids.
     */
    final MenuSelectPopup popup;

    CloudMenuOrderClickListener2(MenuSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // orderType must be non-null; any value other than "2" goes to the takeaway branch.
        if (this.popup.cloudMenuList.orderType.equals("2")) {
            // 已点菜列表
            JSONArray orderedItems = new JSONArray();
            Log.d(this.popup.cloudMenuList.TAG, "list:" + this.popup.cloudMenuList.cartItems);

            // cartItems holds categories, each with a MenuList array of entries carrying a count.
            for (int i = 0; i < this.popup.cloudMenuList.cartItems.length(); i++) {
                try {
                    // If a category or one of its entries is malformed, the catch abandons the
                    // rest of that category and moves on to the next one.
                    JSONArray menuList = this.popup.cloudMenuList.cartItems.getJSONObject(i).getJSONArray("MenuList");

                    for (int j = 0; j < menuList.length(); j++) {
                        if (menuList.getJSONObject(j).getInt("count") > 0) {
                            orderedItems.put(menuList.getJSONObject(j));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // An empty selection shows a message and returns before dismiss, so the popup stays
            // open.
            if (orderedItems.length() == 0) {
                this.popup.cloudMenuList.showMessage("您还未选择任何商品，请先选择商品");
                return;
            } else {
                JSONArray goodList = new JSONArray();

                for (int i = 0; i < orderedItems.length(); i++) {
                    try {
                        JSONObject item = orderedItems.getJSONObject(i);

                        // An item with no AttrList key throws here and is skipped by the catch;
                        // items with an empty list take the plain branch.
                        if (item.getJSONArray("AttrList") != null && item.getJSONArray("AttrList").length() != 0) {
                            // 带属性的商品只需要提交count>0的属性
                            for (int j = 0; j < item.getJSONArray("AttrList").length(); j++) {
                                // Each attribute variant with count above 0 becomes its own
                                // goodList entry, so one dish can produce several entries.
                                if (item.getJSONArray("AttrList").getJSONObject(j).getInt("count") > 0) {
                                    JSONObject obj = new JSONObject();

                                    obj.put("menuId", orderedItems.getJSONObject(i).getString("CloudMenuID"));
                                    obj.put("amount", item.getJSONArray("AttrList").getJSONObject(j).getInt("count"));

                                    String attribute = "";

                                    // Builds "name,value" pairs joined by "|"; for ValueList
                                    // [{AttributeName:a,Value:1},{AttributeName:b,Value:2}] the
                                    // result is "a,1|b,2", one value gives "a,1" and an empty list
                                    // gives "".
                                    for (int k = 0; k < item.getJSONArray("AttrList").getJSONObject(j).getJSONArray("ValueList").length(); k++) {
                                        JSONObject value = item.getJSONArray("AttrList").getJSONObject(j).getJSONArray("ValueList").getJSONObject(k);

                                        if (k < item.getJSONArray("AttrList").getJSONObject(j).getJSONArray("ValueList").length() - 1) {
                                            attribute += value.getString("AttributeName") + "," + value.getString("Value") + "|";
                                        } else {
                                            attribute += value.getString("AttributeName") + "," + value.getString("Value");
                                        }
                                    }
                                    
                                    obj.put("attribute", attribute);
                                    goodList.put(obj);
                                }
                            }
                        } else {
                            // 不带属性的商品直接添加
                            JSONObject obj = new JSONObject();
                            obj.put("menuId", orderedItems.getJSONObject(i).getString("CloudMenuID"));
                            // For plain items the amount comes from goodsNum as a string, not from
                            // count.
                            obj.put("amount", orderedItems.getJSONObject(i).getString("goodsNum"));
                            obj.put("attribute", "");
                            goodList.put(obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                
                try {
                	// put replaces any earlier goodList, so repeated clicks do not accumulate
                	// entries in the shared orderJson.
                	this.popup.cloudMenuList.orderJson.put("goodList", goodList);
                    Log.d(this.popup.cloudMenuList.TAG, "order:" + this.popup.cloudMenuList.orderJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 点餐时候不选择座位，直接下单
                if (this.popup.cloudMenuList.isSelectSeat.equals("0")) {
                    // The order JSON is the first task argument; the two extra arguments are
                    // passed empty.
                    new SubmitCloudMenuOrderTask(this.popup.cloudMenuList).execute(new String[] { this.popup.cloudMenuList.orderJson.toString(),
                        "",
                        "" });
                } else {
                    // The CartHelper is kept on the screen and shown at the bottom of its main
                    // view instead of submitting here.
                    this.popup.cloudMenuList.cartHelper = new CartHelper(this.popup.cloudMenuList, this.popup.cloudMenuList);
                    this.popup.cloudMenuList.cartHelper.showAtLocation((View) this.popup.cloudMenuList.findViewById(R.id.main),
                    		Gravity.BOTTOM, 0, 0);
                }
            }
        }
        // 选择外卖
        else {
            // A non-empty discountDescription sends IsZCHowMuchLess "1" together with
            // YHDescription, Man and Jian; otherwise only three parameters are sent with
            // IsZCHowMuchLess "0".
            if (this.popup.cloudMenuList.discountDescription != null && !this.popup.cloudMenuList.discountDescription.equals("")) {
                NameValuePair merchantId = new BasicNameValuePair("merchantId", this.popup.cloudMenuList.merchantId);
                NameValuePair modelType = new BasicNameValuePair("ModelType", this.popup.cloudMenuList.modelType);
                NameValuePair isZCHowMuchLess = new BasicNameValuePair("IsZCHowMuchLess", "1");
                NameValuePair yhDescription = new BasicNameValuePair("YHDescription", this.popup.cloudMenuList.discountDescription);
                NameValuePair man = new BasicNameValuePair("Man", this.popup.cloudMenuList.fullAmount);
                NameValuePair jian = new BasicNameValuePair("Jian", this.popup.cloudMenuList.reduceAmount);
                ActivityLauncher.startWithParams(this.popup.cloudMenuList.activity, ActivityMenuWaimaiOrder.class, merchantId, modelType, isZCHowMuchLess, yhDescription, man, jian);
            } else {
                NameValuePair merchantId = new BasicNameValuePair("merchantId", this.popup.cloudMenuList.merchantId);
                NameValuePair modelType = new BasicNameValuePair("ModelType", this.popup.cloudMenuList.modelType);
                NameValuePair isZCHowMuchLess = new BasicNameValuePair("IsZCHowMuchLess", "0");
                ActivityLauncher.startWithParams(this.popup.cloudMenuList.activity, ActivityMenuWaimaiOrder.class, merchantId, isZCHowMuchLess, modelType);
            }
        }

        // Reached by both branches, but not after the empty-cart return.
        this.popup.dismiss();
    }
}
