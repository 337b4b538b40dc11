/*
 * Adapts a JSONArray of service records to rows that show the short name, a status label, the
 * price with a computed rebate, and the modify date. setItems, appendItems and clear change the
 * data and refresh the list. Unlike the other adapters, getView sets up the ServiceHolder before
 * reading the JSON entry, so the catch can blank the row with clearRow instead of leaving a
 * recycled row's old values.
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

public final class ServiceListAdapter extends BaseAdapter {
	private static String logTag = "ServiceListAdapter";
	private JSONArray items;

	// 构造器
	public ServiceListAdapter() {
		this.items = new JSONArray();
	}
	
	public void clear(){
		this.items = new JSONArray();
		notifyDataSetChanged();
	}

	/**
	 * The array is kept by reference. Null leaves the data unchanged, with no refresh.
	 */
	public void setItems(JSONArray objs) {
		if(objs != null) {
			this.items = objs;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends each element of objs in order, then refreshes once. A null argument does nothing.
	 */
	public void appendItems(JSONArray objs) throws JSONException {
		if(objs != null) {
			for(int i=0; i<objs.length(); ++i) {
				this.items.put(objs.get(i));
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.length();
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		try {
			item = this.items.get(position);
		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ServiceHolder holder;
		JSONObject jobj;

		try {
			// The view and holder are ready before any JSON read. By the time a JSONException can
			// occur, v is set and its tag holds this row's holder.
			if (v == null) {
				holder = new ServiceHolder();

				LayoutInflater vi = LayoutInflater.from(parent.getContext());
				v = vi.inflate(R.layout.service_records_item, null);
				holder.svcName = (TextView) v.findViewById(R.id.svcName);  //服务项目名称
				holder.svcStatus = (TextView) v.findViewById(R.id.svcStatus);
				holder.svcPrice = (TextView) v.findViewById(R.id.svcPrice);  //服务项目价格
				holder.svcDate = (TextView) v.findViewById(R.id.svcDate);  //服务项目日期
				v.setTag(holder);
			} else {
				holder = (ServiceHolder) v.getTag();
			}
			// Reading the entry after the holder setup is what lets the catch below reach the
			// holder.
			jobj = this.items.getJSONObject(position);
			holder.svcName.setText(jobj.getString("SvcSimpleName"));  
			
			// Only these five status codes set a label; any other leaves it blank. The first is
			// plain text; the rest are colored through HTML font tags.
			holder.svcStatus.setText("");
			if(jobj.getString("Status").equals("SVCProjecting")){
				holder.svcStatus.setText("状态：开发中");
			}else if(jobj.getString("Status").toString().equals("SVCAuditing")){
				holder.svcStatus.setText(Html.fromHtml("<font color='#5CACEE'>状态：待审核</font>"));
			}else if(jobj.getString("Status").toString().equals("SVCSelling")){
				holder.svcStatus.setText(Html.fromHtml("<font color='#5CACEE'>状态：销售中</font>"));
			}else if(jobj.getString("Status").toString().equals("SVCUnder")){
				holder.svcStatus.setText(Html.fromHtml("<font color='#FF0000'>状态：已下架</font>"));
			}else if(jobj.getString("Status").toString().equals("SVCViolation")){
				holder.svcStatus.setText(Html.fromHtml("<font color='#FF0000'>状态：违规产品</font>"));
			}
			
			// Both fields stay strings. Price is shown exactly as stored, and only the rebate is
			// computed from them.
			String SvcPrice=jobj.getString("Price");
			String SvcCommissionRate=jobj.getString("CommissionRate");
			// The rebate is Price × CommissionRate / 100, shown to two decimals: price "200" and
			// rate "5" give ￥10.00. If either field does not parse as a number, the price is
			// shown without the rebate.
			try {
				String CommissionRate = String.format("￥%.2f",Double.parseDouble(SvcPrice)*Double.parseDouble(SvcCommissionRate)/100);
				holder.svcPrice.setText("￥"+SvcPrice+"(返利:"+CommissionRate+")");  
			} catch (NumberFormatException e) {
				holder.svcPrice.setText("￥"+SvcPrice);
			}
			
			// The date string is shown as stored.
			holder.svcDate.setText(jobj.getString("ModifyDate").toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// After an unreadable entry, every text in the row is blanked so none of a previous
			// item's values remain.
			clearRow((ServiceHolder) v.getTag());
		}
		return v;
	}

	/**
	 * Empties all four text views of a row. It is used only when binding fails.
	 */
	private static void clearRow(ServiceHolder holder) {
		holder.svcName.setText("");
		holder.svcStatus.setText("");
		holder.svcPrice.setText("");
		holder.svcDate.setText("");
	}

}
