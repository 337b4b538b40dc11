/*
 * Handles a tap on an item's plus button in the takeaway order screen. It raises the number in the
 * item's count box and adds the item's price to the shared static MenuListAdapter.totalPrice. It
 * then refreshes the order's item-count, subtotal and payable labels. Finally it writes the raised
 * goodsNum, and the chosen attribute's count, back into the item's JSON and stores that object in
 * its slot of ActivityCloudMenuList.cartItems, so the menu screen and this order screen read the
 * same cart.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.adapter.CloudMenuClassAdapter;
import com.example.huihui.adapter.MenuListAdapter;

/**
 * Each instance is bound to one item row: its count box, its minus button, its unit price as a
 * decimal string and its index into the item's AttrList.
 */
final class AddCountListener implements View.OnClickListener{
	
	final ActivityMenuWaimaiOrder order;
	private final EditText countText;
    private final Button minusButton;
    private final String price;
    private final JSONObject goodItem;
    private final int attrIndex;
	
	AddCountListener(ActivityMenuWaimaiOrder activityMenuWaimaiOrder,EditText text, Button button,String price,JSONObject goodItem,int attrIndex) {
           
		            order = activityMenuWaimaiOrder;
		            countText = text;
		            minusButton = button;
		            this.price = price;
		            this.goodItem = goodItem;
		            this.attrIndex = attrIndex;
		       }
     @Override
	public void onClick(View v) {

            try {

                   // The count box and minus button are shown on every add, because the subtract
                   // path hides them once the count reaches 0.
                   countText.setVisibility(View.VISIBLE);
                   minusButton.setVisibility(View.VISIBLE);

                        // An empty box is treated as "0", so the first tap shows 1. Text that
                        // isn't a number makes parseInt throw NumberFormatException, which the
                        // JSONException catch below does not handle.
                        if (countText.getText().toString().equals("")) {

                           countText.setText("0");

                   }

                       int n = Integer.parseInt(countText.getText().toString().trim()) + 1;

                    countText.setText(n + "");

                  BigDecimal   a= new BigDecimal(price);

                  // The total is rebuilt through Double.toString and BigDecimal so decimal prices
                  // add exactly. For example, 0.1 plus "0.2" gives 0.3, not 0.30000000000000004.
                  MenuListAdapter.totalPrice=new BigDecimal(Double.toString(MenuListAdapter.totalPrice)).add(a).doubleValue();

                  // totalGoodsCount is incremented here and the label shows the new value.
                  order.goodsCountView.setText("共有" + (++order.totalGoodsCount) + "件商品");

            order.totalPriceView.setText("合计:"+ MenuListAdapter.totalPrice +"元");

            // When minOrderFlag is "1" and the subtotal reaches minAmount, the payable amount is
            // the subtotal minus reduceAmount. For example, a total of 35 with a minimum of 30 and
            // a reduction of 5 shows 30.0.
            if(order.minOrderFlag.equals("1")){

                 if(MenuListAdapter.totalPrice >= Double.parseDouble(order.minAmount)){

                      order.discountLayout.setVisibility(View.VISIBLE);
                      order.allPriceView.setText(MenuListAdapter.totalPrice-Double.parseDouble(order.reduceAmount)+"元");

                 }else {

                 order.allPriceView.setText(MenuListAdapter.totalPrice+"元");

              }

        }else {

             order.allPriceView.setText(MenuListAdapter.totalPrice+"元");

       }

        // Any goodsNum of 0 or more takes the first branch. There, count set to 1 marks the item
        // as being in the cart, and goodsNum rises by one.
        if(goodItem.getInt("goodsNum") + 1 > 0){

             goodItem.put("count",1);

        goodItem.put("goodsNum", goodItem.getInt("goodsNum") + 1);

          }else {

            goodItem.put("count", 0);

        goodItem.put("goodsNum", 0);

          }

         // Items without attributes only track goodsNum. Otherwise the attribute at attrIndex gets
         // its own count, which SubmitOrderListener sends as a separate order line.
         if(goodItem.getJSONArray("AttrList") == null || goodItem.getJSONArray("AttrList").length()==0){

              //无可选属性的情况

          }else{

          goodItem.getJSONArray("AttrList").getJSONObject(attrIndex).put("count", goodItem.getJSONArray("AttrList").getJSONObject(attrIndex).getInt("count")+ 1);

          }

          int position = goodItem.getInt("position");

          int childPosition = goodItem.getInt("childPosition");

          // The item is put back at position (its category in cartItems) and childPosition (its
          // index in that category's MenuList).
          ActivityCloudMenuList.cartItems.getJSONObject(position).getJSONArray("MenuList").put(childPosition, goodItem);

         ActivityCloudMenuList.rootAdapter.notifyDataSetChanged();

         // The child adapter only shows the selected category, so it is refreshed only when this
         // item belongs to that category.
         if (position == CloudMenuClassAdapter.selectedPosition) {

               ActivityCloudMenuList.childAdapter.setMenuList(ActivityCloudMenuList.cartItems.getJSONObject(position).getJSONArray("MenuList"));

         }

         } catch (JSONException e) {

                 e.printStackTrace();

         }

}

}
