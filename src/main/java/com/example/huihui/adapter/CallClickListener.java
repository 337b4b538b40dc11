package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dials the number held by the row's item, using the phone key that matches the
 * adapter's mode.
 */
final class CallClickListener implements View.OnClickListener {
    
    final MerchantShopAdapter shopAdapter;
    
    /** The item of the row the listener was set on (the adapter's current item moves on as other rows are bound). */
    private final JSONObject item;

    CallClickListener( MerchantShopAdapter adapter ){
        shopAdapter = adapter;
        item = adapter.mode == 1 ? adapter.shopJson : adapter.mode == 2 ? adapter.poiJson : adapter.mctShopJson;
    }

    public final void onClick(View view) {
       
        try{
        	if(shopAdapter.mode == 1){
        		String phone = item.getString( "Phone" );     
        		shopAdapter.activity.callPhone(phone);
        	}else if(shopAdapter.mode == 2){
        		String phone = item.getString( "telephone" );     
        		shopAdapter.activity.callPhone(phone);
        	}else{
        		String phone = item.getString( "MctShopPhone" );     
        		shopAdapter.activity.callPhone(phone);
        	}
        }catch(JSONException e){
            Log.e(MerchantShopAdapter.logTag, "", e);
        }
        
    }

}
