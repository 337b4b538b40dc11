/*
 * Binds time-slot strings for one fixed date to buttons, enables only slots later than now, and
 * paints the selected index red. The selection is a static field shared by all instances;
 * DateClickListener sets it and installs a new adapter so every row redraws. Each bind also sizes
 * the button from the screen width and attaches a listener that carries that row's position and
 * text.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.ui.CartHelper;
import com.example.huihui.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 可选时间按钮列表适配器
 * 
 */
public final class DateAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * Shared by every instance; -1 means no choice. DateClickListener sets it and
	 * TimeClickListener resets it.
	 */
	public static int selectedPosition = -1;// 选中的位置
	private List<String> items = new ArrayList<String>();
	CartHelper host;
	String date;
	/**
	 * Taken from the first button inflated and used to restore the normal color on recycled rows
	 * that are not selected.
	 */
	private ColorStateList defaultTextColors;

	public DateAdapter(Activity activity, CartHelper host, List<String> items,String date) {
		this.activity = activity;
		this.items = items;
		this.host = host;
		this.date=date;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String item = items.get(position);

		DateViewHolder holder;

		if (convertView == null) {

			// UI VIEW
			holder = new DateViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.more_type_category_item, null, false);

			holder.button = (Button) convertView.findViewById(R.id.btnCate);
			if (defaultTextColors == null) {
				defaultTextColors = holder.button.getTextColors();
			}

			convertView.setTag(holder);
		} else {
			holder = (DateViewHolder) convertView.getTag();
		}

		// 只有晚于当前时间的时间点可选
		Date now=new Date();
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowText=format.format(now);
		try {
			// The slot is joined to the date and padded with seconds, e.g. item "14:30" becomes
			// "<date> 14:30:00". Now is formatted and re-parsed so both sides are in whole
			// seconds, and a slot equal to the current second gives diff 0 and stays disabled. If
			// parsing fails, the recycled button keeps its previous enabled state.
			Date slotTime=format.parse(this.date+" "+item+":00");
			long diff=slotTime.getTime()-format.parse(nowText).getTime();
			if(diff>0){
				holder.button.setEnabled(true);
			}else{
			    holder.button.setEnabled(false);
			}
			
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
	
		holder.button.setTextSize(14);

		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 宽度（像数点）
		int width = dm.widthPixels;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.button.getLayoutParams();

		if (width <= 320) {
			
			// Integer division into four columns after a fixed margin: a 320 px screen gives
			// (320-120)/4 = 50 px, and a 1080 px screen gives (1080-350)/4 = 182 px.
			params.width = (width-120) / 4;
		} else {

			params.width = (width-350) / 4;
		}

		holder.button.setLayoutParams(params);

		holder.button.setText(item);
		// Both branches are needed because a recycled button may still carry red from another
		// position.
		if (position == selectedPosition) {
		
			holder.button.setTextColor(activity.getResources().getColor(
					R.color.background_red));
		} else if (defaultTextColors != null) {
			holder.button.setTextColor(defaultTextColors);
		}
		
		holder.button.setOnClickListener(new DateClickListener(this,position,item));
		return convertView;
	}

}
