/*
 * Checks and sends the takeaway order. It requires a chosen address, and a delivery time unless
 * modelType is "2". It collects every item with count above 0 from
 * ActivityCloudMenuList.cartItems. It turns those items into goodList entries of menuId, amount
 * and attribute: one entry per item without attributes, or one per attribute whose count is above
 * 0. The result, wrapped as a goodList object, goes to SubmitWaimaiOrderTask together with the
 * delivery text, the remark and the contact fields read from the screen.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubmitOrderListener implements View.OnClickListener{

	final ActivityMenuWaimaiOrder order;
	SubmitOrderListener(ActivityMenuWaimaiOrder activityMenuWaimaiOrder) {
         
		          this.order= activityMenuWaimaiOrder;
    }
	public void onClick(View view) {

           // Only a null or empty addressId stops the order here. The "0" that
           // AddressSelectListener can set passes this check.
           if (order.addressId == null || order.addressId.equals("")) {

        	   order.showMessage("请选择地址");

               return;

           }

           String deliveryDate=null;

           String contactName = order.contactNameView.getText().toString();

           String contactPhone = order.contactPhoneView.getText().toString();

           String contactAddress = order.addressView.getText().toString();

           String arriveTime = order.arriveTimeView.getText().toString();

           if (!order.modelType.equals("2")) {

                if (TextUtils.isEmpty(arriveTime)) {

                	order.showMessage("请选择配送时间");

                    return;

                }

                // deliveryTime holds the Date kept by DeliveryTimeListener and extraNote holds the
                // slot picked in TimeItemClickListener. A Date D and slot T give "D T".
                deliveryDate=order.deliveryTime+" "+order.extraNote;

           }else {

                // With modelType "2" the time check is skipped and a fixed text is sent in place
                // of a delivery time.
                deliveryDate="C模式无送达时间";

           }

           String remark = order.remarkInput.getText().toString().trim();

           JSONObject order1 = new JSONObject();

           JSONArray menuToSend = new JSONArray();

           Log.d(ActivityMenuWaimaiOrder.logTag, "list:"+ ActivityCloudMenuList.cartItems);

           for (int i = 0; i <  ActivityCloudMenuList.cartItems.length(); i++) {

                  JSONArray menus;

                // A category that fails to parse is logged and skipped while the loop goes on with
                // the rest.
                try {

                       menus =  ActivityCloudMenuList.cartItems.getJSONObject(i).getJSONArray("MenuList");

                      for (int j = 0; j < menus.length(); j++) {

                           if (menus.getJSONObject(j).getInt("count") > 0) {

                                  menuToSend.put(menus.getJSONObject(j));

                          }

                     }

                } catch (JSONException e) {

                        e.printStackTrace();

                }

         }

//根据所选的商品生成发送给服务器的json数据
         if (menuToSend.length() == 0) {
        	 order.showMessage("您还未选择任何商品，请先选择商品");

          return;

         }

         JSONArray goodList = new JSONArray();

         for (int i = 0; i < menuToSend.length(); i++) {

             try {

                   JSONObject good=menuToSend.getJSONObject(i);

                   // An item without attributes becomes one entry, with its goodsNum as the amount
                   // string and an empty attribute.
                   if(good.getJSONArray("AttrList")==null || good.getJSONArray("AttrList").length()==0) {                                 

                        JSONObject goodItem = new JSONObject();

                        goodItem.put("menuId", menuToSend.getJSONObject(i).getString("CloudMenuID"));

                        goodItem.put("amount", menuToSend.getJSONObject(i).getString("goodsNum"));

                        goodItem.put("attribute", "");

                        goodList.put(goodItem);

} else {

                        // Each attribute with a count above 0 becomes its own entry, with that
                        // count as the amount. Picks of 2 and 1 on two options give two entries
                        // that add up to 3.
                        for (int j = 0; j < good.getJSONArray("AttrList").length(); j++) {

                             if (good.getJSONArray("AttrList").getJSONObject(j).getInt("count") > 0) {

                                     JSONObject goodItem = new JSONObject();

                                     goodItem.put("menuId", menuToSend.getJSONObject(i).getString("CloudMenuID"));

                                     goodItem.put("amount", good.getJSONArray("AttrList").getJSONObject(j).getInt("count"));

                                     String att="";

                                for(int k=0; k<good.getJSONArray("AttrList").getJSONObject(j).getJSONArray("ValueList").length();k++){

                                     JSONObject attr=good.getJSONArray("AttrList").getJSONObject(j).getJSONArray("ValueList").getJSONObject(k);

                                     // Name and value pairs are joined with "|" and no separator
                                     // after the last one. Pairs A=x and B=y give "A,x|B,y", and
                                     // an empty ValueList gives "".
                                     if(k < good.getJSONArray("AttrList").getJSONObject(j).getJSONArray("ValueList").length() -1){

                                         att=att+attr.getString("AttributeName")+","+attr.getString("Value")+"|";

                                     }else {

                                         att=att+attr.getString("AttributeName")+","+attr.getString("Value");

                                     }

                                }




                                goodItem.put("attribute",att);

                                goodList.put(goodItem);

                            }

                       }

                  }

            }catch (JSONException e){

            	 e.printStackTrace();

            }

        }

        // A failure here is only logged, and the order still goes out with whatever order1 holds.
        try {

             order1.put("goodList", goodList);

             Log.d(ActivityMenuWaimaiOrder.logTag, "order:"+order1);

        } catch (JSONException e) {

             e.printStackTrace();

        }
        
        // The six strings are passed in this fixed order: order JSON, delivery text, remark,
        // contact name, phone and address.
        new SubmitWaimaiOrderTask(order,(byte)0).execute(new String[]{order1.toString(),deliveryDate,remark,contactName,contactPhone,contactAddress});

   }

}
