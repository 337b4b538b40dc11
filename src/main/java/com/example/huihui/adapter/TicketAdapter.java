/*
 * Shows a list of vouchers, each with a star icon that toggles its favourite status.
 * TicketFavClickListener records the clicked row in clickedPosition. It then either starts
 * VoucherFavTask directly or, for an existing favourite, goes through showCancelFavDialog, whose
 * confirm button starts the same task. When the request succeeds, the task removes the row at
 * clickedPosition by replacing items and notifies the list.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.widget.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TicketAdapter extends BaseAdapter implements View.OnClickListener {
	static String TAG = "MyTicketAdapter";
	Activity activity;
	/**
	 * Package-private because VoucherFavTask replaces it with a filtered copy after a successful
	 * request.
	 */
	JSONArray items;
	private XListView listView;
	/**
	 * Written on each star click and read by VoucherFavTask to pick the row to drop.
	 */
	int clickedPosition = 0;
	/**
	 * Written by TicketFavClickListener before any request starts.
	 */
	int pendingAction = 0; // 1--收藏，   2--取消收藏
	
	public TicketAdapter(Activity activity, XListView listView) {
		this.items = new JSONArray();
		this.activity = activity;
		this.listView = listView;
	}

	public final void clearItems() {
		this.items = new JSONArray();
		notifyDataSetChanged();
	}
	
	/**
	 * The positive button, labelled 取消, only dismisses the dialog. The negative button, labelled
	 * 确定, sends the unfavourite request for voucherID.
	 */
	public final void showCancelFavDialog(String voucherID) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setMessage("您确定要取消收藏？");
    	builder.setTitle("提示");
    	builder.setPositiveButton("取消",new CancelDialogClickListener(this));
    	builder.setNegativeButton("确定",new FavConfirmClickListener(this, voucherID));
    	
    	AlertDialog dialog=builder.create();
    	dialog.show();
	}
	
	public final void setItems(JSONArray items) {
		// A null array is ignored; otherwise the caller's array itself becomes the data.
		if(items == null)
			return;
		this.items = items;
		notifyDataSetChanged();
	}
	
	public final void appendItems(JSONArray items) throws JSONException {
		if(items == null)
			return;
		// Appends in place. A JSONException midway leaves the elements copied so far and skips the
		// notify.
		for(int i=0; i<items.length(); i++)
			this.items.put(items.get(i));
		notifyDataSetChanged();
	}
		
	@Override
	public final int getCount() {
		return this.items.length();
	}

	@Override
	public final Object getItem(int position) {
		Object result = null;
		try {
			// An out-of-range position is logged and yields null.
			result = this.items.get(position);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		return result;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// If this lookup fails, the convertView passed in is returned as is, which may be
			// null.
			JSONObject item = this.items.getJSONObject(position);
			TicketViewHolder holder = null;
			
			// 当第一次请求该方法时,convertView为null,所以自己创建,并进行初始化
			if(convertView==null){
				// A new row has its views looked up once and cached as its tag; a recycled row
				// reuses that holder.
				holder=new TicketViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_ticket_list_item, null);
				holder.logoView = (ImageView) convertView.findViewById(R.id.ticketLogo);
				holder.collectView = (ImageView) convertView.findViewById(R.id.ivCollect);
				holder.nameView = (TextView) convertView.findViewById(R.id.ticketName);
				holder.validDateView = (TextView) convertView.findViewById(R.id.ticketVailddate);
				holder.validNumberView = (TextView) convertView.findViewById(R.id.ticketVaildNumber);
				convertView.setTag(holder);
			} else {
				// 复用时通过getTag()取出holder
				holder = (TicketViewHolder) convertView.getTag();
			}
			
			// Each getString throws on a missing key, which skips the rest of the binding and
			// leaves the row partly filled.
			holder.nameView.setText(item.getString("Title"));
			holder.validDateView.setText("截止日期:" + item.getString("MaxDateTime"));
			holder.validNumberView.setText("可用份数:" + item.getString("AllowGetAmount"));
			
			// 下载logo图片
			holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			final String logoUrl = item.getString("LogoMidUrl");
			ImageLoader2.getInstance(this.activity).displayImage(holder.logoView, logoUrl, R.drawable.invite_reg_no_photo, 40);  
 
			// 是否为收藏的商品，1为已收藏
			final String isFav = item.getString("IsFav");
			final String voucherID = item.getString("VouchersID");
			// Only the string "1" counts as a favourite; any other value shows the not-favourite
			// icon.
			if(isFav.equals("1"))
				holder.collectView.setBackgroundResource(R.drawable.star1);
			else
				holder.collectView.setBackgroundResource(R.drawable.favorite_no);
			
			// A fresh listener on every bind captures this row's position, favourite flag and
			// voucher ID, since a recycled row may have shown another voucher.
			holder.collectView.setOnClickListener(new TicketFavClickListener(this, position, isFav, voucherID));
			
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View view) {
	}
	
}
