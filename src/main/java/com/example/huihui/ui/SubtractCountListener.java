/*
 * Handles a tap on an item's minus button in the takeaway order screen. While goodsNum is above 1
 * it lowers the count box, subtracts the item's price from the shared total, updates the count and
 * price labels, and writes the lowered goodsNum and attribute count back into
 * ActivityCloudMenuList.cartItems before refreshing the menu adapters. When goodsNum is 1 or less,
 * it changes nothing itself and hands the item and attrIndex to showDeleteDialog, so the last unit
 * is removed through a confirmation dialog.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.adapter.CloudMenuClassAdapter;
import com.example.huihui.adapter.MenuListAdapter;

final class SubtractCountListener implements View.OnClickListener{
	
    final ActivityMenuWaimaiOrder order;
    private final JSONObject goodItem;
    private final EditText countText;
    private final Button minusButton;
    private final String price;
    private final int attrIndex;
    private final int attrPosition;
	
	SubtractCountListener(ActivityMenuWaimaiOrder activityMenuWaimaiOrder,JSONObject goodItem,EditText text, Button button,String price,int attrIndex,int attrPosition) {
          
		         order = activityMenuWaimaiOrder;
		         this.goodItem = goodItem;
		         countText = text;
		         minusButton = button;
		         this.price = price;
		         this.attrIndex = attrIndex;
		         this.attrPosition = attrPosition;
		           }
	@Override
	public void onClick(View v) {

            try {

                  // goodsNum 2 or more decrements here; goodsNum 1 or less goes to the delete
                  // dialog at the end.
                  if(goodItem.getInt("goodsNum") - 1 > 0){

                     int n;
                     // Count text that isn't a number ends the tap with no change to the total,
                     // the labels or the cart.
                     try {
                         n = Integer.parseInt(countText.getText().toString().trim()) - 1;
                     } catch (NumberFormatException e) {
                         return;
                     }

                     // When the box reaches 0 it is hidden together with the minus button and
                     // reset to "0". The price is subtracted in both branches.
                     if (n <= 0) {

                        countText.setVisibility(View.GONE);
                        minusButton.setVisibility(View.GONE);
                        countText.setText("0");

                      BigDecimal a = new BigDecimal(price);

                      MenuListAdapter.totalPrice = new BigDecimal(Double.toString(MenuListAdapter.totalPrice)).subtract(a).doubleValue();

                     }else {

                     BigDecimal a = new BigDecimal(price);

                     MenuListAdapter.totalPrice = new BigDecimal(Double.toString(MenuListAdapter.totalPrice)).subtract(a).doubleValue();

                     countText.setText(n + "");

                     }

                     // goodsNum has not changed since the outer check, so this takes the first
                     // branch: count stays 1 and goodsNum drops, for example from 3 to 2.
                     if(goodItem.getInt("goodsNum") - 1 > 0){

                           goodItem.put("count",1);

                           goodItem.put("goodsNum", goodItem.getInt("goodsNum") - 1);

                     }else {

                           goodItem.put("count", 0);

                           goodItem.put("goodsNum", 0);

                     }

                     // The pre-decrement both lowers the stored totalGoodsCount and shows the new
                     // value.
                     order.goodsCountView.setText("共有" + (--order.totalGoodsCount) + "件商品");

                     order.totalPriceView.setText("合计:" + MenuListAdapter.totalPrice + "元");

 // The discount rule matches the add path, except that the discount row is also hidden once the
 // subtotal falls below minAmount.
 if(order.minOrderFlag.equals("1")){

     if(MenuListAdapter.totalPrice >= Double.parseDouble(order.minAmount)){

                          order.discountLayout.setVisibility(View.VISIBLE);
                 order.allPriceView.setText(MenuListAdapter.totalPrice-Double.parseDouble(order.reduceAmount)+"元");

         }else {

                         order.discountLayout.setVisibility(View.GONE);
         order.allPriceView.setText(MenuListAdapter.totalPrice+"元");

          }

     }else {

           order.allPriceView.setText(MenuListAdapter.totalPrice+"元");

     }

     if(goodItem.getJSONArray("AttrList") == null || goodItem.getJSONArray("AttrList").length()==0){

//无可选属性的情况

      }else{

      // The count of the attribute at attrIndex falls by one, so the goodList entry for that
      // option is reduced when the order is submitted.
      goodItem.getJSONArray("AttrList").getJSONObject(attrIndex).put("count", goodItem.getJSONArray("AttrList").getJSONObject(attrIndex).getInt("count")- 1);

      }

     int position = goodItem.getInt("position");

     int childPosition = goodItem.getInt("childPosition");

     // Writing the item back at position and childPosition keeps the shared cart in step with this
     // screen.
     ActivityCloudMenuList.cartItems.getJSONObject(position).getJSONArray("MenuList").put(childPosition, goodItem);

     Log.d("", "totalList:"+ActivityCloudMenuList.cartItems);

     ActivityCloudMenuList.rootAdapter.notifyDataSetChanged();

     if (position == CloudMenuClassAdapter.selectedPosition) {

                   ActivityCloudMenuList.childAdapter.setMenuList(ActivityCloudMenuList.cartItems

                    .getJSONObject(position).getJSONArray("MenuList"));

     }

     }else {

     // The remove dialog receives the same item and attribute index that the decrement path would
     // have used.
     ActivityMenuWaimaiOrder.showDeleteDialog(order, goodItem, attrIndex);

          }
} catch (JSONException e) {

     e.printStackTrace();

}



}

}
