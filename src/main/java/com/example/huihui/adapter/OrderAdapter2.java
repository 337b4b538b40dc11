/*
 * Adapts the shopping cart's JSONArray of services to rows, each with a checkbox, logo, names,
 * current and struck-through old price, and plus/minus buttons. Selection state and the running
 * total are static fields shared with CartCheckListener, which changes them when a checkbox
 * toggles. CartPlusListener and CartMinusListener send new quantities back through the ShopCar
 * held here. getView rebinds a recycled row, restores its checkbox from selectedStates, and only
 * then attaches fresh listeners for the row's current position and service.
 */
package com.example.huihui.adapter;

import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.ui.ShopCar;
import com.example.huihui.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderAdapter2 extends BaseAdapter implements
		OnClickListener {

	private static String logTag = "OrderAdapter";
	private JSONArray items;
	/**
	 * One flag per row position, read in getView and written by CartCheckListener. It is static,
	 * so every adapter instance shares it.
	 */
	public static Vector<Boolean> selectedStates = new Vector<Boolean>();
	public static List<String> selectedIds = new ArrayList<String>();
	/**
	 * Running sum of price × amount over checked rows, kept by CartCheckListener and shown in the
	 * ShopCar's sum view.
	 */
	public static double totalPrice = 0;
	/**
	 * Package-visible so the cart listeners can reach the sum view and loadItem through the
	 * adapter.
	 */
	ShopCar shopCar;

	// 构造器
	public OrderAdapter2(ShopCar m_active) {
		this.items = new JSONArray();
		this.shopCar = m_active;
	}

	public void clear() {
		this.items = new JSONArray();
		notifyDataSetChanged();
	}

	/**
	 * The array is kept by reference. A null argument leaves the current items and skips the
	 * refresh.
	 */
	public void setItems(JSONArray objs) {
		if (objs != null) {
			this.items = objs;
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		CartViewHolder holder;
		JSONObject jobj;
		try {
			jobj = this.items.getJSONObject(position);
			if (v == null) {
				holder = new CartViewHolder();

				LayoutInflater vi = LayoutInflater.from(parent.getContext()); 
				v = vi.inflate(R.layout.shop_car_item, null);

				holder.checkBox = (CheckBox) v
						.findViewById(R.id.checkBox_select); // 商品选择框
				holder.logo = (ImageView) v.findViewById(R.id.goodsLogo); // 商品logo
				holder.name = (TextView) v.findViewById(R.id.goodsName); // 商品名称
				holder.priceNow = (TextView) v.findViewById(R.id.price_now); // 商品现价
				holder.priceOld = (TextView) v.findViewById(R.id.price_old); // 商品原价
				holder.number = (TextView) v.findViewById(R.id.goodsNumber); // 商品数量
				holder.minusButton = (ImageButton) v
						.findViewById(R.id.num_minus);
				holder.plusButton = (ImageButton) v.findViewById(R.id.num_plus);
				v.setTag(holder);
			} else {
				holder = (CartViewHolder) v.getTag();
			}
			// The old listener is removed before the checkbox is set. Otherwise setChecked would
			// fire the previous row's CartCheckListener and add or subtract its price from
			// totalPrice.
			holder.checkBox.setOnCheckedChangeListener(null);
			// selectedStates must already hold an entry for this position. Vector.get throws for a
			// missing index.
			if (selectedStates.get(position)) {
				if (!holder.checkBox.isChecked())
					holder.checkBox.setChecked(true);
			} else {
				if (holder.checkBox.isChecked())
					holder.checkBox.setChecked(false);
			}
			holder.name.setText(jobj.getString("ServiceName")); 
			holder.priceNow.setText(jobj.getString("Price"));
			// Price and Amount are parsed here only to hand to CartCheckListener, so toggling uses
			// the values bound with the row.
			double price = Double.parseDouble(jobj.getString("Price"));
			int count = Integer.parseInt(jobj.getString("Amount"));
			holder.priceOld.setText(jobj.getString("OldPric"));
			// setFlags replaces all paint flags, leaving anti-aliasing and strike-through as the
			// only ones on the old price.
			holder.priceOld.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.number.setText(jobj.getString("Amount"));
			String url = jobj.getString("ServiceLog");
			final String productId = jobj.getString("ServiceId");
			holder.logo.setScaleType(ScaleType.FIT_XY);
			ImageLoader2.getInstance(shopCar).displayImage(holder.logo, url,
					R.drawable.invite_reg_no_photo);
			// New listeners are made on every bind, so a recycled row's buttons act on this row's
			// holder and service id.
			holder.plusButton.setOnClickListener(new CartPlusListener(this,
					holder, productId));
			holder.minusButton.setOnClickListener(new CartMinusListener(this,
					holder, productId));
			// Attached last, after the checked state is restored, so only user toggles change the
			// total.
			holder.checkBox
					.setOnCheckedChangeListener(new CartCheckListener(this,
							price, count, position));

		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}
		return v;
	}

	@Override
	public void onClick(View view) {
	}

}
