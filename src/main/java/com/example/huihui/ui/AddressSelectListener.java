/*
 * Opens the address picker for the takeaway order for a result under request code 101, passing the
 * current addressId as an extra.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class AddressSelectListener implements View.OnClickListener{
	
	final ActivityMenuWaimaiOrder order;
	AddressSelectListener(ActivityMenuWaimaiOrder activityMenuWaimaiOrder) {
    
		                order = activityMenuWaimaiOrder;
    }
	public void onClick(View v) {

            // While the no-address placeholder is showing, addressId is reset to "0" before it is
            // passed on.
            if (order.noAddressView.getVisibility() == View.VISIBLE) {

                   order.addressId = "0";

            }

            ActivityLauncher.startForResult(order.activity, MyAddressSelectList.class, 101, new NameValuePair[]{new BasicNameValuePair("addressId", order.addressId)});

     }

}
