/*
 * Binds paged points-transaction records from a JSONArray into grade_records_item rows, recycling
 * row views through a GradeRecordHolder stored as the view tag. clear, setData and appendData
 * change the backing array and each one triggers a redraw. appendData adds a later page after
 * setData has loaded the first. Each row shows the amount, an income or expense label before the
 * Source text, and the date.
 */
package com.example.huihui.adapter;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分记录adapter
 * 
 */
public class GradeRecordAdapter extends BaseAdapter {

	private static String TAG = "GradeAdapter";
	private JSONArray records = new JSONArray();

    public GradeRecordAdapter() {
    }
	
    public void clear(){
    	records = new JSONArray();
    	notifyDataSetChanged();
    }	
	
	/**
	 * Null is ignored; otherwise the caller's array becomes the backing store.
	 */
	public void setData(JSONArray _orders){
		if(_orders != null){
			records = _orders;
			notifyDataSetChanged();
		}
	}

	/**
	 * Elements are put into the current array, which after setData is the caller's own array. If
	 * result.get throws, the elements added so far stay but no redraw is requested.
	 */
	public void appendData(JSONArray result) throws JSONException {
		if(result != null){
			for(int i=0;i<result.length();i++)
				records.put(result.get(i));
			notifyDataSetChanged();
		}
	}


	@Override
	public int getCount() {
		return records.length();
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		try{
			obj = records.get(position);
		} catch (JSONException e) {
			// An out-of-range position is logged and null is returned.
			Log.e(TAG, "", e);
		}
		
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeRecordHolder holder;
		JSONObject record;
		
		try {
			record = records.getJSONObject(position);
			
			//标识布局是否被缓存过
			if (convertView == null) {
				holder = new GradeRecordHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.grade_records_item, null);
				
				holder.grade = (TextView)convertView.findViewById(R.id.txt_grade);
				holder.from = (TextView)convertView.findViewById(R.id.txt_from);
				holder.gradeDate = (TextView)convertView.findViewById(R.id.txt_gradeDate);
				
				convertView.setTag(holder);
			}else{
				holder = (GradeRecordHolder) convertView.getTag();
			}

			// IntegralVal is shown with two decimals; e.g. 12.5 becomes "12.50积分".
			holder.grade.setText(String.format("%.2f", record.getDouble("IntegralVal"))+"积分");
			String note = record.getString("Source");
			String tradingOperations = record.getString("TradingOperations");
			// Only a TradingOperations value equal to AppKeys.incomeKey is labelled income; any
			// other value, including an unknown one, is labelled expense.
			if(AppKeys.incomeKey.equals(tradingOperations)){
				holder.from.setText(Html.fromHtml("<font color='#339900'>收入:</font>"+note));
			}else{
				holder.from.setText(Html.fromHtml("<font color='#FF0000'>支出:</font>"+note));
			}
			holder.gradeDate.setText(record.getString("TransactionDate"));


		} catch (JSONException e) {
			e.printStackTrace();
		}

		// When a field is missing, the exception is printed and the row comes back only partly
		// bound.
		return convertView;
	}
}
