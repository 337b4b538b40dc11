/*
 * Confirm action of a remove-item dialog on the takeaway order screen. It subtracts the item's
 * MenuPrice from the shared total and lowers goodsNum and the chosen attribute's count. It writes
 * the item back into ActivityCloudMenuList.cartItems and refreshes the menu adapters. It then
 * rebuilds the order list from every cart item whose count is above 0, recounting totalGoodsCount
 * along the way. Finally it either re-renders the order or closes the screen when nothing is left,
 * and it dismisses the dialog even after a JSONException.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.adapter.CloudMenuClassAdapter;
import com.example.huihui.adapter.MenuListAdapter;
import com.example.huihui.util.ToastUtil;

final class RemoveGoodListener implements View.OnClickListener{

    final ActivityMenuWaimaiOrder order;
    private final JSONObject goodItem;
    private final int attrIndex;
    private final Dialog dialog;
	
	RemoveGoodListener(ActivityMenuWaimaiOrder activityMenuWaimaiOrder,JSONObject goodItem,int attrIndex,Dialog dialog) {
          
		             order = activityMenuWaimaiOrder;
		            this.goodItem = goodItem;
		            this.attrIndex = attrIndex;
		            this.dialog = dialog;
    }
	  
	public void onClick(View view) {
          try {

              BigDecimal a = new BigDecimal(goodItem.getString("MenuPrice"));

              // The price is subtracted through BigDecimal so decimal prices stay exact, the same
              // way the add path sums them.
              MenuListAdapter.totalPrice = new BigDecimal(Double.toString(MenuListAdapter.totalPrice)).subtract(a).doubleValue();

// goodsNum 1 falls to the else branch, which sets count 0 and marks the item as out of the cart.
// goodsNum 3 keeps count 1 and becomes 2.
if(goodItem.getInt("goodsNum") - 1 > 0){

      goodItem.put("count",1);

      goodItem.put("goodsNum", goodItem.getInt("goodsNum") - 1);

      }else {

           goodItem.put("count", 0);

           goodItem.put("goodsNum", 0);

     }

     // The label shows one less than the stored total. totalGoodsCount itself is reset and
     // recounted from the cart further down.
     order.goodsCountView.setText("共有" + (order.totalGoodsCount - 1) + "件商品");

     order.totalPriceView.setText("合计:" + MenuListAdapter.totalPrice + "元");

// Unlike the add path, the discount row is hidden again once the subtotal drops below minAmount.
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

     goodItem.getJSONArray("AttrList").getJSONObject(attrIndex).put("count", goodItem.getJSONArray("AttrList").getJSONObject(attrIndex).getInt("count")- 1);

      }

    int position = goodItem.getInt("position");

    int childPosition = goodItem.getInt("childPosition");

    ActivityCloudMenuList.cartItems.getJSONObject(position).getJSONArray("MenuList").put(childPosition, goodItem);

    Log.d("", "totalList:"+ActivityCloudMenuList.cartItems);

    ActivityCloudMenuList.rootAdapter.notifyDataSetChanged();

    if (position == CloudMenuClassAdapter.selectedPosition) {

           ActivityCloudMenuList.childAdapter.setMenuList(ActivityCloudMenuList.cartItems

            .getJSONObject(position).getJSONArray("MenuList"));

     }

    // totalGoodsCount is rebuilt as the sum of goodsNum over every cart item whose count is above
    // 0.
    order.totalGoodsCount = 0;

    JSONArray list = new JSONArray();

    for(int i=0;i<ActivityCloudMenuList.cartItems.length();i++){

        // The try sits inside the loop, so a category that fails to parse is skipped and the
        // remaining categories are still counted.
        try {

      JSONArray cartItems = ActivityCloudMenuList.cartItems.getJSONObject(i).getJSONArray("MenuList");

    for(int j=0; j < cartItems.length(); j++){

      JSONObject cartItem = cartItems.getJSONObject(j);

    if(cartItem.getInt("count") > 0){

           order.totalGoodsCount += cartItem.getInt("goodsNum");

     JSONArray attList = new JSONArray();

// Only attributes with a count above 0 are kept. Because cartItem is the same object held in
// cartItems, replacing its AttrList also drops zero-count attributes from the shared cart.
for(int k=0; k<cartItem.getJSONArray("AttrList").length();k++){
    if(cartItem.getJSONArray("AttrList").getJSONObject(k).getInt("count")>0){

        attList.put(cartItem.getJSONArray("AttrList").getJSONObject(k));
    }



}
   cartItem.put("AttrList", attList);
    list.put(cartItem);

     }

        }

} catch (JSONException e) {

     e.printStackTrace();

}

}

// A non-empty list goes to renderMenu. An empty one hides the menu screen's bottom bar and
// finishes this screen.
if(list.length() != 0){

     order.renderMenu(list);

} else {

     order.cloudMenuList.bottomLayout.setVisibility(View.GONE);

    order.finish();

}

     } catch (JSONException e) {

     // Any JSON error in the outer block is shown to the user as a toast with the exception
     // message.
     ToastUtil.show(order.activity, e.getMessage());

     }



    dialog.dismiss();

}}
