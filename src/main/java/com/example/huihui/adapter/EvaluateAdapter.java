/*
 * Shows merchant reviews as list rows with the reviewer's logo, nickname, star rank, date and
 * text. setItems replaces the data, appendItems adds rows at the end (for example, a further
 * page), and clear empties it. Each call then tells the list to redraw. getView fills rows through
 * an EvaluateItemHolder.
 */
package com.example.huihui.adapter;

import android.app.Activity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EvaluateAdapter extends BaseAdapter implements View.OnClickListener {

	private static String TAG = "ActivityEvaluateAdapter";

	private JSONArray items = new JSONArray();
	private Activity activity;

	/**
	 * 构造EvaluateAdapter
	 * 
	 * @param activity
	 */
	public EvaluateAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 清空列表
	 */
	public void clear() {
		this.items = new JSONArray();
		this.notifyDataSetChanged();
	}

	/**
	 * 设置列表项目.清空原有项目内容
	 */
	public void setItems(JSONArray items) {
		// A null argument is ignored, and the current rows stay.
		if (items != null) {
			this.items = items;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 追加列表项目.
	 */
	public void appendItems(JSONArray items) throws JSONException {
		// A null argument is ignored.
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				// The elements go into the array currently held. After setItems, that is the
				// caller's own array, so that array grows too.
				this.items.put(items.get(i));
			}
			// The list is told to redraw once, after all elements have been added, not once per
			// element.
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
			// JSONArray.get throws for a position out of range, so this returns null in that case.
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
			JSONObject item = this.items.getJSONObject(position);

			EvaluateItemHolder holder;
			// A new row is inflated only when there is no view to recycle. Otherwise the holder is
			// read back from the tag.
			if (convertView == null) {
				holder = new EvaluateItemHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.merchant_evaluate_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.membLogo);
				holder.nick = (TextView) convertView.findViewById(R.id.nick);
				holder.rating = (RatingBar) convertView
						.findViewById(R.id.mctEvaluateRank);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.content = (TextView) convertView
						.findViewById(R.id.context);

				convertView.setTag(holder);
			} else {
				holder = (EvaluateItemHolder) convertView.getTag();
			}

			holder.nick.setText(item.getString("Nick"));
			// Rank is read as an int, so the bar always shows whole stars.
			holder.rating.setRating(item.getInt("Rank"));
			holder.date.setText(item.getString("CreateDate"));
			holder.content.setText(item.getString("Description"));
			String url = item.getString("Logo");
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader2.getInstance(this.activity).displayImage(holder.image, url,
					R.drawable.invite_reg_no_photo);
			return convertView;
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}

		return convertView;
	}

	@Override
	public void onClick(View view) {

	}

}
