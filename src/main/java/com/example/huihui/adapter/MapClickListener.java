package com.example.huihui.adapter;

import android.content.Intent;
import android.view.View;

import com.example.huihui.chat.activity.BaiduMapActivity;
import com.example.huihui.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens BaiduMapActivity at the coordinates of the row's item. Which keys are read
 * depends on the adapter's mode.
 */
final class MapClickListener implements View.OnClickListener{
	
	final MerchantShopAdapter shopAdapter;
    
	/** The item of the row the listener was set on (the adapter's current item moves on as other rows are bound). */
	private final JSONObject item;

	MapClickListener( MerchantShopAdapter adapter ){
        shopAdapter = adapter;
        item = adapter.mode == 1 ? adapter.shopJson : adapter.mode == 2 ? adapter.poiJson : adapter.mctShopJson;
    }

	
	public final void onClick(View view) {
        
        try{
        	if(shopAdapter.mode == 1){
        		// The Y value is passed as latitude and the X value as longitude. A non-numeric
        		// value throws NumberFormatException, which is caught below.
        		double latitude = Double.parseDouble(item.getString("MapY")); 
        		double longitude = Double.parseDouble(item.getString("MapX")); 
        		
        		Intent intent=new Intent(shopAdapter.activity,BaiduMapActivity.class);
        		
        		intent.putExtra("latitude",latitude);
    			intent.putExtra("longitude",longitude);
    			intent.putExtra("address", "");
        		
        		shopAdapter.activity.startActivity(intent);
        		// Must directly follow startActivity so that it applies to the transition just
        		// started.
        		shopAdapter.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        	}else if(shopAdapter.mode == 2){
        		double latitude = Double.parseDouble(item.getString("latitude")); 
        		double longitude = Double.parseDouble(item.getString("longitude")); 
        		
        		Intent intent=new Intent(shopAdapter.activity,BaiduMapActivity.class);
        		
        		intent.putExtra("latitude",latitude);
    			intent.putExtra("longitude",longitude);
    			intent.putExtra("address", "");
        		
        		shopAdapter.activity.startActivity(intent);
        		shopAdapter.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        	}else{
        		double latitude = Double.parseDouble(item.getString("MctShopMapY")); 
        		double longitude = Double.parseDouble(item.getString("MctShopMapX")); 
        		
        		Intent intent=new Intent(shopAdapter.activity,BaiduMapActivity.class);
        		
        		intent.putExtra("latitude",latitude);
    			intent.putExtra("longitude",longitude);
    			intent.putExtra("address", "");
        		
        		shopAdapter.activity.startActivity(intent);
        		shopAdapter.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        	}
        }catch(JSONException e){
            e.printStackTrace();
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
	
	}

}
