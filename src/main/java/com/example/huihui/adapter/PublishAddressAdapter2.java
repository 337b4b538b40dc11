/*
 * Shows a list of addresses from a JSON array, each with contact name, phone and address. The
 * entry whose AddressID equals the addressId given at construction is marked with a check icon.
 * Default addresses get a red "[默认]" prefix. Rows reuse convertView with a
 * PublishAddressViewHolder kept in the view tag, and setData and clear replace the array and
 * redraw.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PublishAddressAdapter2 extends BaseAdapter implements
		View.OnClickListener {

	private static String logTag = "PublishAddressAdapter";

	private JSONArray items = new JSONArray();

	private Activity activity;

	/**
	 * The AddressID shown as selected, compared as a string with each row's AddressID.
	 */
	private String addressId;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public PublishAddressAdapter2(Activity activity, String addressId) {
		this.activity = activity;
		this.addressId = addressId;
	}

	public final void clear() {
		this.items = new JSONArray();
		this.notifyDataSetChanged();
	}

	/**
	 * The array is kept by reference; a null array is ignored and the old rows stay.
	 */
	public final void setData(JSONArray data) {
		if (data != null) {
			this.items = data;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 取记录数
	 */
	@Override
	public final int getCount() {
		return this.items.length();
	}

	/**
	 * 取当前项
	 */
	@Override
	public final Object getItem(int i) {
		// An index out of range is logged and gives null instead of throwing.
		Object o = null;
		try {
			o = this.items.get(i);
		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}
		return o;
	}

	/**
	 * 取ID
	 */
	@Override
	public final long getItemId(int i) {
		return i;
	}

	/**
	 * 取视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			JSONObject json = this.items.getJSONObject(position);
			PublishAddressViewHolder holder;
			// A recycled view already carries its holder in its tag, so only new views are
			// inflated and looked up.
			if (view != null) {
				holder = (PublishAddressViewHolder) view.getTag();
			} else {
				holder = new PublishAddressViewHolder();

				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				view = inflater.inflate(R.layout.my_address_select_list_item,
						null);
				holder.nameView = (TextView) view.findViewById(R.id.txtName);
				holder.phoneView = (TextView) view.findViewById(R.id.txtPhone);
				holder.addressView = (TextView) view
						.findViewById(R.id.txtAddress);
				holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
				view.setTag(holder);
			}
			holder.nameView.setText(json.getString("LinkName"));
			holder.phoneView.setText(json.getString("LinkPhone"));
			Log.d(logTag, "addressId:" + addressId);
			Log.d(logTag, "AddressID:" + json.getString("AddressID"));
			// Non-matching rows clear the icon, because a recycled view may still show the check
			// from an earlier row.
			if(json.getString("AddressID").equals(addressId)){
				holder.selectIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_gouxuan1));
			} else {
				holder.selectIcon.setBackgroundResource(0);
			}
			// IsDefault "0" shows the plain address; any other value puts the red default mark
			// before it.
			if (json.getString("IsDefault").equals("0")) {
				holder.addressView.setText(json.getString("Address"));
			} else {
				holder.addressView.setText(TextUtils.concat(Html
						.fromHtml("<font color='#FF0000'>[默认]</font>"),
						json.getString("Address")));
			}
		} catch (JSONException e) {
			// A missing key stops filling the row, and fields not yet set keep the text from the
			// recycled view.
			Log.e(logTag, "", e);
		}
		return view;
	}

	/**
	 * 单击
	 */
	@Override
	public final void onClick(View v) {

	}
}
