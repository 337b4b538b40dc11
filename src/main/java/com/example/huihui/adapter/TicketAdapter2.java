/*
 * Flattens a JSONArray of merchant groups, each carrying a MctVouList of vouchers, into one list
 * where every group is a header row followed by its voucher rows. For groups holding 2 and 3
 * vouchers the count is 2+2+3 = 7: position 0 is the first header, 1–2 are its vouchers, 3 is the
 * second header and 4–6 are its vouchers. Headers are view type 0 and disabled; vouchers are type
 * 1 with a favorite star and a tap target. Favorite state per position lives in favStates, filled
 * as rows are drawn.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ticket适配器 使用ViewHolder显示item
 * 
 */
public final class TicketAdapter2 extends BaseAdapter implements
		View.OnClickListener {
	static String TAG = "TicketAdapter";
	/**
	 * 记录集合
	 * */
	private JSONArray tickets = new JSONArray();

	Activity activity = null;
	private String logoUrl;
	XListView listView;

	/**
	 * Flat position of the last tapped star; FavoriteTask applies its result to this row.
	 */
	int clickedPosition = 0; // 被点击的位置
	/**
	 * 0 before any tap, then 1 for adding and 2 for removing a favorite.
	 */
	int pendingAction = 0;
	/**
	 * 收藏的状态
	 * */
	List<String> favStates = new ArrayList<String>();
	/**
	 * Returning false makes the list ask isEnabled for each row, which is how headers become
	 * unclickable.
	 */
	public  boolean areAllItemsEnabled() { return false; } 

	public TicketAdapter2(Activity activity, XListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	public final void clear() {
		tickets = new JSONArray();
		this.notifyDataSetChanged();
	}

	/**
	 * 取消收藏提示确定对话框
	 * 
	 * @param id
	 */
	public final void confirmUnfavorite(String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您确定要取消收藏？");
		builder.setTitle("提示");
		// The positive button carries the cancel label and only dismisses; the negative button
		// carries the confirm label and starts the removal.
		builder.setPositiveButton("取消", new DismissDialogListener(
				this));

		builder.setNegativeButton("确定",
				new UnfavoriteConfirmListener(this, id));

		builder.create().show();
	}

	/** Keeps a row's collected state at its position, whatever order the rows are drawn in. */
	private void keepFavState(int pos, String state) {
		// Pads with "0" up to pos because rows may be drawn out of order: with size 2 and pos 5 it
		// adds indices 2–5, then sets index 5.
		while (favStates.size() <= pos) {
			favStates.add("0");
		}
		favStates.set(pos, state);
	}

	/** Returns the group header record that the row at this position belongs to. */
	private JSONObject groupOf(int pos) throws JSONException {
		int total = 0;
		for (int i = 0; i < tickets.length(); i++) {
			JSONObject group = tickets.getJSONObject(i);
			// Each group spans its vouchers plus one header row. With group sizes 3 then 4, the
			// running totals are 3 and 7, so pos 4 falls in the second group. Past the end, null
			// is returned.
			total += group.getJSONArray("MctVouList").length() + 1;
			if (pos < total) {
				return group;
			}
		}
		return null;
	}

	public final void setTickets(JSONArray tickets) {

		// 设置记录
		if (tickets != null) {
			this.tickets = tickets;
			this.notifyDataSetChanged();
			// Old positions lose their meaning with new data, so the state list is emptied and
			// rebuilt as rows are drawn. appendTickets keeps it because existing positions stay
			// the same.
			this.favStates.clear();
		}
	}

	public final void appendTickets(JSONArray records) throws JSONException {
		// 追加记录
		if (records != null) {
			for (int i = 0; i < records.length(); i++) {
				this.tickets.put(records.get(i));
			}
			this.notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		// 返回记录集合的数量
		int count = 0;
		if (tickets != null && tickets.length() != 0) {
			// Counts one header row per group plus each group's vouchers; a group whose voucher
			// list cannot be read counts only its header.
			count += tickets.length();
			for (int i = 0; i < tickets.length(); i++) {
				try {
					count += tickets.getJSONObject(i).getJSONArray("MctVouList")
							.length();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		return count;
	}

	@Override
	public final Object getItem(int pos) {
		// 数据检查
		if (tickets == null || pos < 0 || pos > this.getCount()) {
			return null;
		}
		int total = 0;
		// 求item内容
		for (int i = 0; i < tickets.length(); i++) {
			try {
				JSONArray vouList = (JSONArray) tickets.getJSONObject(i)
						.getJSONArray("MctVouList");
				int count = vouList.length() + 1;

				// Offset within the current group: 0 is the header object and k is voucher k-1.
				// For example, pos 4 with groups of 3 and 4 rows skips to total 3, giving section
				// 1 and the second group's first voucher.
				int section = pos - total;
				if (section < count) {
					return (section == 0) ? tickets.getJSONObject(i) : vouList
							.getJSONObject(section - 1);
				} else {
					total += count;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	/**
	 * 
	 * 返回子项种类
	 */
	public final int getViewTypeCount() {
		// Two layouts, header and voucher, so the list only hands back a recycled view of the
		// matching type.
		return 2;
	}
	
	
   /**
    * 判断组头是否可点击
    */
	public final boolean isEnabled (int position) {
		int flag = this.getItemViewType(position);
		return (flag!=0);
	}
	
	/**
	 * 
	 * 返回子项在该Adapter中的类型
	 */
	public final int getItemViewType(int pos) {
		// 数据检查
		if (tickets == null || pos < 0 || pos > this.getCount()) {
			return 1;
		}
		int total = 0;
		// 求是组头还是子项
		for (int i = 0; i < tickets.length(); i++) {
			try {
				JSONArray vouList = (JSONArray) tickets.getJSONObject(i)
						.getJSONArray("MctVouList");
				int count = vouList.length() + 1;
				int section = pos - total;
				// Only a group's first position is a header; every other position, including
				// out-of-range ones, is type 1. With groups of 3 and 4 rows, positions 0 and 3 are
				// headers.
				if (section == 0)
					return 0; // 组头
				else {
					total += count;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return 1; // 子项
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		// 获取记录
		JSONObject item;
		TicketViewHolder2 itemView = null;
		/**
		 * 在适配器中加上Switch TypeCase
		 * 通过Override getViewType Count()和getViewType()方法
		 * 可以实现在每个不同的ViewType使用不同的显示布局 同理LayoutInflater.from(
		 * parent.getContext()).inflate
		 * (R.layout.near_item_header，null)方法也可以
		 * inflate（）下一个Item显示布局
		 */
		switch (getItemViewType(pos)) {
		case 0: {
			// group header
			try {
				item = (JSONObject) this.getItem(pos);
				logoUrl = item.getString("LogoMidUrl");
				// 加载组头布局
				if (convertView == null) {
					// Header rows use no holder, so the title view is looked up on each bind.
					convertView = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.near_item_header, null);
				}
				String mctName = item.getString("MctShopName");
				TextView titleView = (TextView) convertView
						.findViewById(R.id.mctName);
				titleView.setText(mctName);
				// Headers occupy a position too, so they get "0" to keep favStates aligned with
				// flat positions.
				keepFavState(pos, "0");
				break;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case 1: {
			// child
			try {
				item = (JSONObject) this.getItem(pos);
				// 创建ViewHolder
				if (convertView == null) {
					// Views are looked up once per inflated voucher row and cached in a
					// TicketViewHolder2 tag.
					itemView = new TicketViewHolder2();
					convertView = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.activity_ticket_list_item, null);
					// 提取标题LOGO(初始卡券logo的ID为：ticketLogo)
					itemView.logo = (ImageView) convertView
							.findViewById(R.id.ticketLogo);
					itemView.favIcon = (ImageView) convertView
							.findViewById(R.id.ivCollect);
					// 提取标题(初始卡券标题的ID为：ticketName)
					itemView.titleView = (TextView) convertView
							.findViewById(R.id.ticketName);
					// 提取截止日期
					itemView.dateView = (TextView) convertView
							.findViewById(R.id.ticketVailddate);
					// 提取有效份数
					itemView.countView = (TextView) convertView
							.findViewById(R.id.ticketVaildNumber);
					// 提取父级布局
					itemView.ticketLayout = (LinearLayout) convertView
							.findViewById(R.id.lv_ticket);
					convertView.setTag(itemView);
				} else {
					itemView = (TicketViewHolder2) convertView.getTag();
				}
				// 从JSON对象中提取标题
				String title = item.getString("Title");
				// 显示标题
				itemView.titleView.setText(title);
				// 从JSON对象中提取截止日期
				String expiredDate = item.getString("MaxDateTime");
				// 显示截止日期
				itemView.dateView.setText("截止日期:" + expiredDate);
				// 从JSON对象中提取有效份数
				String count = item.getString("AllowGetAmount");
				// 显示有效份数
				itemView.countView.setText("可用份数:" + count);
				// 图片拉伸填满
				itemView.logo.setScaleType(ImageView.ScaleType.FIT_XY);
				// 下载图片
				ImageLoader2.getInstance(activity).displayImage(itemView.logo,
						groupOf(pos).getString("LogoMidUrl"), R.drawable.invite_reg_no_photo,
						40);

				// 判断是否已收藏
				String isFav = item.getString("IsFav");
				// Records this row's state from the record's IsFav so FavoriteClickListener can
				// tell an add from a remove.
				keepFavState(pos, isFav);
				// 卡券的ID
				String ticketId = item.getString("VouchersID");
				// 如果该卡券已经收藏
				if (isFav.equals("1")) {
					// 如果被收藏
					itemView.favIcon.setBackgroundResource(R.drawable.star1);

				} else { // 设置没有收藏icon

					// Both icons are set explicitly because a recycled row may still show the
					// other state.
					itemView.favIcon
							.setBackgroundResource(R.drawable.favorite_no);
				}
				// 收藏按钮的ID为：ivCollect
				// 设置收藏按钮的点击事件
				itemView.favIcon.setOnClickListener(new FavoriteClickListener(
						this, pos, ticketId));
				// 设置卡券点击事件
				itemView.ticketLayout.setOnClickListener(new TicketClickListener(this,ticketId));
				
			} catch (JSONException e) {
				Log.e(TAG, "", e);
			}
			break;
		}
		}

		return convertView;
	}

	@Override
	public final void onClick(View arg0) {
	}

}
