package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;

import org.json.JSONException;

/**
 * Dials the number held by the adapter's current item, using the phone key that matches the
 * adapter's mode.
 */
final class CallClickListener implements View.OnClickListener {
    
    final MerchantShopAdapter shopAdapter;
    
    CallClickListener( MerchantShopAdapter adapter ){
        shopAdapter = adapter;
    }

    public final void onClick(View view) {
       
        try{
        	if(shopAdapter.mode == 1){
        		String phone = shopAdapter.shopJson.getString( "Phone" );     
        		shopAdapter.activity.callPhone(phone);
        	}else if(shopAdapter.mode == 2){
        		String phone = shopAdapter.poiJson.getString( "telephone" );     
        		shopAdapter.activity.callPhone(phone);
        	}else{
        		String phone = shopAdapter.mctShopJson.getString( "MctShopPhone" );     
        		shopAdapter.activity.callPhone(phone);
        	}
        }catch(JSONException e){
            Log.e(MerchantShopAdapter.logTag, "", e);
        }
        
    }

}
