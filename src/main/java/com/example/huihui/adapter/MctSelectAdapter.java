/*
 * Adapts a JSONArray of merchant objects to a list of rows. Each row has a name ("MerchantName"),
 * a banner image ("CloudMenuLogo") sized from the screen width, and a small logo ("Logo").
 * setItems, appendItems and clear change the data, and each call triggers notifyDataSetChanged.
 * getView caches the child views in a MctSelectHolder stored in the row tag, then rebinds every
 * field on each call, including the banner height.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MctSelectAdapter extends BaseAdapter implements
		OnClickListener {
	private static String logTag = "SelectVIPCardAdapter";
	private Activity activity;
	private JSONArray items;

	// 构造器
	public MctSelectAdapter(Activity m_activity) {
		this.items = new JSONArray();
		this.activity = m_activity;
	}

	public void clear() {
		this.items = new JSONArray();
		notifyDataSetChanged();
	}

	/**
	 * The array is kept by reference, not copied. Null leaves the data as it is and skips the
	 * refresh.
	 */
	public void setItems(JSONArray objs) {
		if (objs != null) {
			this.items = objs;
			notifyDataSetChanged();
		}
	}

	/**
	 * Copies each element of objs onto the end of the current array in order, then refreshes once.
	 * A null argument is ignored.
	 */
	public void appendItems(JSONArray objs) throws JSONException {
		if (objs != null) {
			for (int i = 0; i < objs.length(); ++i) {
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
		// The row position is used as the id, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		MctSelectHolder holder = null;
		JSONObject jobj;
		try {
			// The JSON entry is fetched first. A non-object entry or a missing field jumps to the
			// catch, which leaves convertView unchanged.
			jobj = this.items.getJSONObject(position);
			if (v == null) {
				holder = new MctSelectHolder();

				LayoutInflater vi = LayoutInflater.from(parent.getContext());
				v = vi.inflate(R.layout.activity_menu_mct_select_item, null);

				holder.menuLogo = (ImageView) v.findViewById(R.id.menuLogo);
				holder.mctName = (TextView) v.findViewById(R.id.mctName);
				holder.ivLogo = (ImageView) v.findViewById(R.id.ivLogo);
				holder.lvMct = (LinearLayout) v.findViewById(R.id.lv_mct);
				v.setTag(holder);
			} else {
				holder = (MctSelectHolder) v.getTag();
			}
			holder.mctName.setText(jobj.getString("MerchantName"));
			// Drawable alpha runs from 0 to 255, so 150 makes the name strip's background partly
			// transparent.
			holder.lvMct.getBackground().setAlpha(150);

			WindowManager wm = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			// The screen size is read from the WindowManager on every bind, not cached, and 20
			// pixels are subtracted from the width.
			int width = metrics.widthPixels - 20;// 获得屏幕的宽度
			RelativeLayout.LayoutParams image_params = (RelativeLayout.LayoutParams) holder.menuLogo
					.getLayoutParams();
			// The banner height follows the reduced width. A 1080-pixel screen gives width 1060,
			// and 1060 / 2.14 ≈ 495.3, which truncates to 495.
			image_params.height = (int) (width / 2.14);
			// The changed params are set back on the view so the new height takes effect.
			holder.menuLogo.setLayoutParams(image_params);
			holder.menuLogo.setScaleType(ScaleType.FIT_XY);
			String menuLogoUrl = jobj.getString("CloudMenuLogo");
			// The banner goes through ImageLoader2 with a drawable but no fourth argument, unlike
			// the logo below, which also passes 10.
			ImageLoader2.getInstance(activity).displayImage(holder.menuLogo, menuLogoUrl,
					R.drawable.invite_reg_no_photo);

			holder.ivLogo.setScaleType(ScaleType.FIT_XY);
			String url = jobj.getString("Logo");
			ImageLoader2.getInstance(activity).displayImage(holder.ivLogo, url,
					R.drawable.invite_reg_no_photo, 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return v;
	}

	@Override
	public void onClick(View v) {
	}

}
