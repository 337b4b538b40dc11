/*
 * Lists shops whose JSON shape depends on mode. Mode 1 reads ShopName, Address and Phone; mode 2
 * reads name, address and telephone; any other value reads the MctShop keys. Before binding,
 * getView stores the row's item in the field for that mode. The CallClickListener and
 * MapClickListener it then builds copy that field in their constructors, so the field must be set
 * first. Items arrive through setItems, appendItems or clear, each of which notifies the list.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.ui.MerchantShop;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists shops in one of three JSON shapes, chosen by mode. The call and map listeners take their
 * row's item from this adapter's fields when the row is bound.
 */
public final class MerchantShopAdapter extends BaseAdapter implements
	View.OnClickListener{
	
	/**
	 * setItems keeps the caller's array, so a later appendItems grows that same array.
	 */
	private JSONArray items;
	static String logTag = "MerchantShopAdapter";
	MerchantShop activity;
	/**
	 * Only the field named by mode is written. Each getView overwrites it, so it holds the last
	 * bound row, not a selected one.
	 */
	JSONObject shopJson,poiJson,mctShopJson;
	// selects which JSON layout the items use and which field holds the current item
	int mode;
	
	public MerchantShopAdapter(MerchantShop activity,int mode){
	    this.activity = activity;
	    items = new JSONArray();
	    this.mode = mode;;
	}
	
	public void clear(){
		items = new JSONArray();
		notifyDataSetChanged();
	}
	
	/**
	 * A null array is ignored and the current rows stay.
	 */
	public void setItems( JSONArray jsonArray ){
		if( jsonArray != null ){
			items = jsonArray;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Copies each element in order and notifies once at the end. If get throws, the elements
	 * already copied stay and no notify is sent.
	 */
	public void appendItems( JSONArray jsonArray )
			throws JSONException{
		if( jsonArray != null ){
			for( int i = 0; i < jsonArray.length(); ++i ){
				items.put( jsonArray.get( i ) );
			}
			notifyDataSetChanged();
		}
	}

	public int getCount() {		
		return items.length();
	}

	/**
	 * Returns null, after logging, for a position outside the array.
	 */
	public Object getItem(int position) {
		Object item = null;
		try{
			item = items.get( position );
		}catch( JSONException e ){
			Log.e(logTag, "", e);
		}
		return item;
	}

	public long getItemId(int position) {
		
		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		final ShopViewHolder holder;
				
		try {
			// Each call overwrites the mode's field with this row's item. The call and map
			// listeners set on this row keep that item.
			if(mode == 1){
				shopJson = items.getJSONObject( position );  
			}else if(mode == 2){
				poiJson = items.getJSONObject( position ); 
			}else{
				mctShopJson = items.getJSONObject( position );  
			}
			// Inflated once per recycled row. The ShopViewHolder tag spares later binds the view
			// lookups.
			if( convertView == null ) {
				holder = new ShopViewHolder();
				convertView = LayoutInflater.from(parent.getContext())
						.inflate( R.layout.merchant_shop_item, null );
				
				holder.shopName= (TextView) convertView.findViewById(R.id.shopName);
				holder.shopAddress = (TextView) convertView.findViewById(R.id.shopAddress);
				holder.openTime = (TextView) convertView.findViewById(R.id.shopOpenTime);
				holder.phone = (TextView) convertView.findViewById(R.id.askTel);
				holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.lv_shopAddress);
				holder.callButton = (ImageButton) convertView.findViewById(R.id.btnCall);
				
				convertView.setTag(holder);
			}else {
				holder = (ShopViewHolder) convertView.getTag();
			}
			
			try {
				if(mode == 1){
					holder.shopName.setText(shopJson.getString("ShopName"));
					holder.shopAddress.setText(shopJson.getString("Address"));  
					holder.openTime.setText("营业时间："+shopJson.getString("OpeningHours"));
					holder.phone.setText("咨询电话："+shopJson.getString("Phone"));
				}else if(mode == 2){
					holder.shopName.setText(poiJson.getString("name"));
					holder.shopAddress.setText(poiJson.getString("address"));  
					holder.openTime.setText("营业时间:");
					holder.phone.setText("咨询电话："+poiJson.getString("telephone"));
				}else{
					holder.shopName.setText(mctShopJson.getString("MctShopName"));
					holder.shopAddress.setText(mctShopJson.getString("MctShopAdress"));  
					holder.openTime.setText("营业时间："+mctShopJson.getString("MctShopAdress"));
					holder.phone.setText("咨询电话："+mctShopJson.getString("MctShopPhone"));
				}
				// A fresh listener is set on every bind and replaces the one from the row's
				// previous item. Building it here, after the field was set above, ties it to this
				// position's item.
				holder.callButton.setOnClickListener(new CallClickListener(this));
				
				holder.addressLayout.setOnClickListener(new MapClickListener(this));
				

			}catch( JSONException e){
				// A missing key stops binding before the listeners are set, so a recycled row's
				// buttons keep the earlier item's listeners.
				Log.e(logTag, "", e);
			}

		}catch( JSONException e ){
			// If the item is not a JSON object, the mode's field keeps its previous item and the
			// view is returned unbound.
			Log.e(logTag, "", e);
		}
		return convertView;
	}

	public void onClick(View v) {
		
		
	}

}
