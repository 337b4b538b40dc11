/*
 * Opens the delivery-time picker for the takeaway order, using order.pendingObject, which carries
 * a Date and a TimesList of time slots.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONException;

/**
 * menuId holds the seatCode that MenuItemPopup2 passes in.
 */
final class DeliveryTimeListener implements View.OnClickListener{

     final ActivityMenuWaimaiOrder order;

	 DeliveryTimeListener(ActivityMenuWaimaiOrder activityMenuWaimaiOrder) {
    
		            order = activityMenuWaimaiOrder;
      }

      public void onClick(View v) {

             try {

                  // A null pendingObject, or a missing or empty TimesList, only shows a message.
                  // Otherwise the Date is kept in deliveryTime, and SubmitOrderListener later
                  // joins it with the slot picked in the dialog.
                  if (order.pendingObject == null) {                          

                          order.showMessage("暂不能配送！");

                  }else if (order.pendingObject.optJSONArray("TimesList") == null || order.pendingObject.optJSONArray("TimesList").length() == 0) {

                          order.showMessage("此时间不支持配送！");

                  }else {

                       order.deliveryTime=order.pendingObject.getString("Date");

                       ActivityMenuWaimaiOrder.showTimeDialog(order, order.pendingObject.getJSONArray("TimesList"));

                  }

             }catch (JSONException e){

                 e.printStackTrace();

            }

     }

}
