/*
 * Opens the call dialog for a shop when the call button on its row is tapped, using the phone
 * number from that row's merchant object.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

final class MerchantCallListener implements OnClickListener
{
    private final JSONObject merchant;
    private final MerchantAdapter adapter;
    
    MerchantCallListener(MerchantAdapter adapter, JSONObject merchant)
    {
        this.adapter=adapter;
        this.merchant=merchant;
    }

    public final void onClick(View v)
    {
        try
        {
            // The phone number is read at click time; if it is missing, the error is logged and no
            // dialog is shown.
            String phone=this.merchant.getString("Phone");
            this.adapter.activity.showCallDialog(phone);
        }
        catch (final JSONException e)
        {
        	 Log.e(MerchantAdapter.logTag,"",e);
        }
    }
    
}
