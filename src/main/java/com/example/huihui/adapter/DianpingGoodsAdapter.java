/*
 * Shows deals from a JSONArray as list rows with title, description, current price, struck-through
 * list price, distance and image. setPricedItems filters the input and keeps only items with a
 * positive current price. getView fills each row through a GoodsViewHolder and attaches a
 * GoodsClickListener, which reads this adapter's activity to open the deal's detail screen.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DianpingGoodsAdapter extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * Package-visible so that GoodsClickListener can log under the same tag.
	 */
	static String TAG = "DianpingGoodsAdapter";

	/**
	 * Package-visible because GoodsClickListener uses this activity's parent to start the detail
	 * screen.
	 */
	Activity activity;
	private JSONArray items = new JSONArray();

	/**
	 * 构造DianpingGoodsAdapter
	 * 
	 * @param activity
	 */
	public DianpingGoodsAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Keeps items whose current_price is above 0. For prices 0, 12.5 and -1, only the 12.5 item
	 * stays. An element without current_price throws before this.items is replaced, so the old
	 * list keeps showing.
	 */
	public void setPricedItems(JSONArray items) throws JSONException {
		if (items != null) {
			JSONArray priceItems = new JSONArray();
			for (int i = 0; i < items.length(); i++) {
				// The filter copies elements into a new array, so the caller's array is not
				// changed.
				if (items.getJSONObject(i).getDouble("current_price") > 0) {
					priceItems.put(items.get(i));
				}
			}
			this.items = priceItems;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			return this.items.get(position);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			JSONObject item = items.getJSONObject(position);

			GoodsViewHolder holder;
			if (convertView == null) {
				holder = new GoodsViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.merchant_goods_item, null);

				holder.logoView = (ImageView) convertView
						.findViewById(R.id.goodsLogo);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.simpleName);
				holder.descriptionView = (TextView) convertView
						.findViewById(R.id.allName);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.goodsRank);
				holder.priceNowView = (TextView) convertView
						.findViewById(R.id.price_now);
				holder.priceOldView = (TextView) convertView
						.findViewById(R.id.price_old);
				holder.nearMeView = (TextView) convertView
						.findViewById(R.id.near_me);

				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}

			holder.titleView.setText(item.getString("title"));
			holder.descriptionView.setText(item.getString("description"));
			// The rating is always reset to 0 and is not read from the item.
			holder.ratingBar.setRating(0);

			// The price is formatted to two decimals, so 12.5 shows as "￥12.50".
			holder.priceNowView.setText(String.format("￥%.2f",
					item.getDouble("current_price")));

			holder.priceOldView.setText(String.format("￥%.2f",
					item.getDouble("list_price")));
			// setFlags replaces all paint flags. Anti-aliasing is therefore set again here along
			// with strike-through.
			holder.priceOldView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			// 距离
			int distance = item.getInt("distance");
			// The distance is in metres. 85 shows "小于100m", 450 shows "450m", and 1234 is moved
			// three places to 1.234 and rounded half-up to "1.2km". 1250 gives "1.3km".
			if (distance < 100) {
				holder.nearMeView.setText("小于100m");
			} else if (distance < 1000) {
				holder.nearMeView.setText(distance + "m");
			} else if (distance >= 1000) {
				BigDecimal bg = new BigDecimal(distance).movePointLeft(3);
				BigDecimal kmDistance = bg.setScale(1, BigDecimal.ROUND_HALF_UP);
				holder.nearMeView.setText(kmDistance + "km");
			}

			holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			String url = item.getString("s_image_url");
			ImageLoader2.getInstance(this.activity).displayImage(holder.logoView, url,
					R.drawable.invite_reg_no_photo);

			// A new listener is made on each bind, so a recycled row opens the item it now shows
			// and not the one it showed before.
			convertView.setOnClickListener(new GoodsClickListener(this, item,
					url));

			return convertView;
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {

	}

}
