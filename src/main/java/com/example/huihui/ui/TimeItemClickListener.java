/*
 * Handles picking a slot in the delivery-time dialog. It stores the slot's Time in order.extraNote
 * for SubmitOrderListener, shows it in arriveTimeView with a "today" prefix, and closes the
 * dialog.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

final class TimeItemClickListener implements AdapterView.OnItemClickListener{

             final ActivityMenuWaimaiOrder order;
private final Dialog dialog;
	TimeItemClickListener(ActivityMenuWaimaiOrder activityMenuWaimaiOrder, Dialog dialog1) {
       
		                order = activityMenuWaimaiOrder;
		                 dialog = dialog1;
      }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

             // The tapped row is read from order.addressAdapter and cast to JSONObject. The dialog
             // is dismissed below even if reading Time fails.
             JSONObject json = (JSONObject) order.addressAdapter.getItem(position);

             try {

                    order.extraNote=json.getString("Time");

                    order.arriveTimeView.setText("今天"+json.getString("Time"));

           } catch (JSONException e) {

                       e.printStackTrace();

          }

           dialog.dismiss();

   }

}
