/*
 * Shows merchants as rows built from a JSON array of objects. setItems or clear swap the backing
 * array and notify the list, which then calls getCount and getView. getView inflates
 * merchant_list_item once per recycled row and caches its views in a MerchantListHolder tag. It
 * then fills them from the item's fields, turning the Status code into a labelled and partly
 * coloured text.
 */
package com.example.huihui.adapter;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MerchantListAdapter extends BaseAdapter {
	private static String logTag = "MerchantListAdapter";
	private JSONArray items;

	
	public MerchantListAdapter(){
	    items = new JSONArray();
	}
	
	public void clear(){
	    items = new JSONArray();
	    notifyDataSetChanged();
	}
	
	/**
	 * A null array is ignored, so the current rows stay. Otherwise the caller's array is stored by
	 * reference.
	 */
	public void setItems( JSONArray jsonArray ){
	    if( jsonArray != null ){
	        items = jsonArray;
	        notifyDataSetChanged();
	    }
	}
	
	public int getCount() {
		return items.length();
	}

	/**
	 * Returns null, after logging, when position is outside the array, because JSONArray.get
	 * throws JSONException there.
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
		final MerchantListHolder holder;
		
		// If the item at position is not a JSON object, nothing is bound and the view is returned
		// as it was passed in.
		try{   
	         JSONObject item = items.getJSONObject( position );
	         // Inflated with a null parent. The holder stored as the tag lets recycled rows skip
	         // the findViewById lookups.
	         if( convertView == null ) {
	             holder = new MerchantListHolder();
	             convertView = LayoutInflater.from(parent.getContext())
	                     .inflate(R.layout.merchant_list_item, null);
	                                              
	             holder.mctName = (TextView) convertView.findViewById(R.id.mctName);
	             holder.status = (TextView) convertView.findViewById(R.id.developStatus);
	             holder.phone = (TextView) convertView.findViewById(R.id.developPhone);
	             holder.developName = (TextView) convertView.findViewById(R.id.developName);
	             holder.developDate = (TextView) convertView.findViewById(R.id.developDate);
	             
	             convertView.setTag(holder);
	         }else {
	             holder = (MerchantListHolder) convertView.getTag();
	         }
	         
	         // A missing key throws at that field, so every field after it keeps whatever text the
	         // recycled row held.
	         try{
	             holder.mctName.setText(item.getString("AllName"));
	             
	             // Five Status codes have labels. Any other code leaves the status text unchanged,
	             // which on a recycled row is the previous merchant's label. Processing and
	             // Contracted show in blue; Stop and Returned show in red.
	             if(item.getString("Status").toString().equals("Projecting")){
	            	 holder.status.setText("状态：完善中");
	             }else if(item.getString("Status").toString().equals("Processing")){
	            	 holder.status.setText(Html.fromHtml("<font color='#5CACEE'>状态：审核中</font>"));
	             }else if(item.getString("Status").toString().equals("Contracted")){
	            	 holder.status.setText(Html.fromHtml("<font color='#5CACEE'>状态：已签约</font>"));
	             }else if(item.getString("Status").toString().equals("Stop")){
	            	 holder.status.setText(Html.fromHtml("<font color='#FF0000'>状态：冻结</font>"));
	             }else if(item.getString("Status").toString().equals("Returned")){
	            	 holder.status.setText(Html.fromHtml("<font color='#FF0000'>状态：已退回</font>"));
	             }
	          
	             holder.phone.setText(item.getString("OfficialContactsPhone").toString());
	             holder.developName.setText("（"+item.getString("OfficialContacts").toString()+"）");
	             holder.developDate.setText(item.getString("ModifyDate").toString());              
	         }catch( JSONException e){
	             e.printStackTrace();
	         }
	    }catch(JSONException e){
	        e.printStackTrace();
	    }
		return convertView;
	}
}
