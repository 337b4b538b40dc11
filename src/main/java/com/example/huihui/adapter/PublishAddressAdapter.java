/*
 * List adapter for address entries stored in a JSONArray, recycling rows through AddressViewHolder
 * tags. Each bind shows the contact name, phone and address. It puts a red default tag before the
 * address of any entry whose IsDefault is not "0".
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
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

public final class PublishAddressAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static String TAG = "PublishAddressAdapter";
	private JSONArray items = new JSONArray();
	private Activity activity;

	public PublishAddressAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void clear() {
		items = new JSONArray();
		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.length();
	}

	/**
	 * Logs and returns null when the array has no value at pos.
	 */
	public final Object getItem(int pos) {
		try {
			return items.get(pos);
		} catch (JSONException e) {
			Log.e(PublishAddressAdapter.TAG, "", e);
		}
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int pos, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		View result = convertView;
		try {
			// A missing key or a non-object item is logged, and the row is returned partly filled.
			JSONObject address = items.getJSONObject(pos);
			if (convertView == null) {
				holder = new AddressViewHolder();
				result = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.my_address_list_item, null);
				holder.nameView = (TextView) result.findViewById(R.id.txtName);
				holder.phoneView = (TextView) result
						.findViewById(R.id.txtPhone);
				holder.addressView = (TextView) result
						.findViewById(R.id.txtAddress);
				result.setTag(holder);
			} else {
				holder = (AddressViewHolder) convertView.getTag();
			}

			holder.nameView.setText(address.getString("LinkName"));
			holder.phoneView.setText(address.getString("LinkPhone"));
			// Every value other than "0", including an empty string, counts as default; for
			// example, IsDefault "1" with Address "X" shows a red [默认] followed by X.
			if (address.getString("IsDefault").equals("0")) {
				holder.addressView.setText(address.getString("Address"));
			} else {
				// TextUtils.concat keeps the color span from Html.fromHtml, which plain string
				// joining would drop.
				holder.addressView.setText(TextUtils.concat(Html
						.fromHtml("<font color='#FF0000'>[默认]</font>"),
						address.getString("Address")));
			}
		} catch (JSONException e) {
			Log.e(PublishAddressAdapter.TAG, "", e);
		}
		return result;
	}

	public final void onClick(View view) {
	}

	/**
	 * Replaces the data with the caller's array and redraws; null is ignored.
	 */
	public final void setItems(JSONArray array) {
		if (array != null) {
			this.items = array;
			notifyDataSetChanged();
		}
	}
}
