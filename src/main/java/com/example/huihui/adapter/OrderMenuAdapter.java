/*
 * Lists menu items for ordering by flattening a JSON array of menu groups into rows. A group with
 * an empty AttrList takes one row, and a group with attributes takes one row per AttrList entry.
 * getCount and getItem walk the groups to map a list position to a "group,entry" string, and
 * getView parses that string to fill a row. getView also attaches plus and minus listeners that
 * hold the group's JSON object. Those listeners edit that object and the static total directly, so
 * the array passed to setData is changed in place.
 */
package com.example.huihui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.huihui.ui.ActivityCloudMenuList;
import com.example.huihui.ui.MenuSelectPopup;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜单
 * 
 */
public final class OrderMenuAdapter extends BaseAdapter {

	/**
	 * Group objects, each read for MenuName, MenuPrice, count, goodsNum, AttrList, and the
	 * position and childPosition keys used by the listeners.
	 */
	private JSONArray menuGroups = new JSONArray();
	ActivityCloudMenuList activity;
	MenuSelectPopup summaryBar;
	public static int selectedIndex = 0;

	private JSONArray pendingItems = new JSONArray();

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public OrderMenuAdapter(MenuSelectPopup summaryBar,
			ActivityCloudMenuList activity) {
		this.activity = activity;
		this.summaryBar = summaryBar;
	}

	/**
	 * The array is stored by reference and the list redrawn; a null array leaves the current
	 * groups in place.
	 */
	public final void setData(JSONArray data) {
		if (data != null) {
			this.menuGroups = data;
			for (int i = 0; i < data.length(); i++) {
				try {
					JSONObject jsonObject = data.getJSONObject(i);
					// 获取父菜单的子菜单数组
					JSONArray jsonArray = jsonObject.getJSONArray("AttrList");
					for (int j = 0; j < jsonArray.length(); j++) {
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 计算记录总数，菜单以及子菜单
	 */
	@Override
	public final int getCount() {
		// Each group counts as its AttrList length, or 1 when that list is empty. For example,
		// groups with 0, 3 and 2 entries give 1 + 3 + 2 = 6 rows. A group whose AttrList can't be
		// read adds nothing.
		if (menuGroups == null || menuGroups.length() == 0) {
			return 0;
		} else {
			int count = 0;

			for (int i = 0; i < menuGroups.length(); i++) {
				try {
					// 获取父菜单的子菜单数组
					JSONArray jsonArray = menuGroups.getJSONObject(i)
							.getJSONArray("AttrList");
					if (jsonArray == null || jsonArray.length() == 0) {
						count += 1;
					} else {
						count += jsonArray.length();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return count;
		}
	}

	/**
	 * 取当前项
	 */
	@Override
	public final Object getItem(int i) {
		// The check lets i equal the count through; the totalSize test below then returns null for
		// it.
		if (menuGroups == null || i < 0 || i > getCount()) {
			return null;
		}

		// 取所有组的项目条数
		int totalSize = 0;
		if (menuGroups != null && menuGroups.length() != 0) {
			for (int m = 0; m < menuGroups.length(); m++) {
				try {
					// 获取父菜单的子菜单数组
					JSONArray jsonArray = menuGroups.getJSONObject(m)
							.getJSONArray("AttrList");
					if (jsonArray == null || jsonArray.length() == 0) {
						totalSize += 1;
					} else {
						totalSize += jsonArray.length();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		if (i >= totalSize)
			return null; // 没有索引该项

		// 查找当前项所在的组
		int groupIndex;
		int count = 0;
		// The loop subtracts each group's size until i falls inside one. With sizes 1, 3 and 2,
		// position 2 skips group 0 (count 1) and gives "1,1", since 2 - 1 = 1 < 3.
		for (groupIndex = 0; groupIndex < menuGroups.length(); groupIndex++) {
			try {
				// 获取父菜单的子菜单数组
				JSONArray jsonArray = menuGroups.getJSONObject(groupIndex)
						.getJSONArray("AttrList");
				int size = (jsonArray == null || jsonArray.length() == 0 ? 1
						: jsonArray.length());
				if (i - count < size) {
					return groupIndex + "," + (i - count);
				}
				count += size;

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return null;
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

		// This relies on getItem returning a string for every position below getCount. The first
		// part is the group index and the second is the AttrList index.
		String e = (String) getItem(position);
		int groupIndex = Integer.parseInt((String) e.split(",")[0]);
		int i = Integer.parseInt((String) e.split(",")[1]);

		// A new holder and a freshly inflated view are made on every call, and convertView is not
		// reused, so the listeners always bind to this row's data.
		MenuItemViewHolder holder = new MenuItemViewHolder(this);

		JSONObject jsonObject = null;
		try {
			jsonObject = menuGroups.getJSONObject(groupIndex);
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.activity_order_menu_select_item,
					null);

			holder.nameView = (TextView) view.findViewById(R.id.mctName);
			holder.priceView = (TextView) view.findViewById(R.id.price);
			holder.valueView = (TextView) view.findViewById(R.id.txtValue);
			holder.countEdit = (EditText) view.findViewById(R.id.menuNumber);
			holder.minusButton = (Button) view.findViewById(R.id.btnMinus);
			holder.plusButton = (Button) view.findViewById(R.id.btnPlus);

			holder.nameView.setText(jsonObject.getString("MenuName"));
			// 获取价格
			final String price = jsonObject.getString("MenuPrice");
			holder.priceView.setText(price + "元");

			// 获取备注
			String Value = "";
			// 判断父菜单的子菜单数组是否为空
			if (jsonObject.getJSONArray("AttrList") != null
					&& jsonObject.getJSONArray("AttrList").length() != 0) {
				// For the row's attribute, the Value of every ValueList entry is joined with
				// commas, but only while that attribute's count is above 0. For example, values A
				// and B with count 2 give "A,B", while count 0 gives empty text.
				for (int j = 0; j < jsonObject.getJSONArray("AttrList")
						.getJSONObject(i).getJSONArray("ValueList").length(); j++) {
					JSONObject JSONObject1 = (JSONObject) jsonObject
							.getJSONArray("AttrList").getJSONObject(i)
							.getJSONArray("ValueList").getJSONObject(j);
					// 如果个数为0，则在备注中不显示本项
					if (jsonObject.getJSONArray("AttrList").getJSONObject(i)
							.getInt("count") > 0) {
						if (j < jsonObject.getJSONArray("AttrList")
								.getJSONObject(i).getJSONArray("ValueList")
								.length() - 1) {
							Value += JSONObject1.getString("Value") + ",";
						} else {
							Value += JSONObject1.getString("Value");
						}

					}

				}
			}
			holder.valueView.setText(Value);
			// 判断子菜单数组是否为空
			if (jsonObject.getJSONArray("AttrList") == null
					|| jsonObject.getJSONArray("AttrList").length() == 0) {
				// Without attributes, the field shows goodsNum and appears only while count is
				// positive, matching the 0 or 1 count the listeners keep.
				if (jsonObject.getInt("count") > 0) {
					holder.countEdit.setVisibility(View.VISIBLE);
					holder.minusButton.setVisibility(View.VISIBLE);
					holder.countEdit.setText(""
							+ jsonObject.getInt("goodsNum"));
				} else {
					holder.countEdit.setVisibility(View.GONE);
					holder.minusButton.setVisibility(View.GONE);
				}
			} else {
				// 规格数量
				holder.countEdit.setVisibility(View.VISIBLE);
				holder.minusButton.setVisibility(View.VISIBLE);
				holder.countEdit.setText(""
						+ jsonObject.getJSONArray("AttrList")
								.getJSONObject(i).getInt("count"));
			}

			// Both listeners receive the group's object itself and the attribute index i, so their
			// edits change menuGroups.
			holder.plusButton.setOnClickListener(new MenuIncreaseListener(
					this, holder, price, jsonObject, i));
			holder.minusButton.setOnClickListener(new MenuDecreaseListener(
					this, holder, price, jsonObject, i));
		} catch (JSONException e1) {
			// On a JSON error the partly filled view is returned, or convertView if the row had
			// not been inflated yet.
			e1.printStackTrace();
		}
		return view;
	}

}
