/*
 * Adds the chosen quantity of a customised menu item to the static cart of ActivityCloudMenuList
 * when the add button on ActivityCloudMenuCustom is clicked. It checks the quantity and that every
 * attribute has a value, then adds price times quantity to the running total. Next it merges the
 * chosen attribute values into the item's AttrList and writes the item back into the cart entry of
 * the selected class. Finally it refreshes both cart adapters and closes the screen.
 */
package com.example.huihui.ui;

import android.view.View;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.adapter.CloudMenuClassAdapter;
import com.example.huihui.adapter.MenuListAdapter;

final class AddMenuItemListener implements View.OnClickListener {
	final ActivityCloudMenuCustom activity;

	AddMenuItemListener(ActivityCloudMenuCustom customMenuActivity) {
		activity = customMenuActivity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// selectedItems is rebuilt from scratch on every click and becomes the new AttrList
			// below.
			activity.selectedItems = new JSONArray();
			JSONArray cmLArr = ActivityCloudMenuList.cartItems.getJSONObject(
					CloudMenuClassAdapter.selectedPosition).getJSONArray(
					"MenuList");
			// selectedMenu is the item as currently stored in the cart, the source of the previous
			// goodsNum and AttrList; the changes are written to currentMenu.
			JSONObject selectedMenu = cmLArr.getJSONObject(activity.menuPosition);
			int menuNumber;
			try {
				menuNumber = Integer.parseInt(activity.menuNumberInput.getText()
						.toString().trim());
			} catch (NumberFormatException e) {
				menuNumber = 0;// 输入为空或非数字时按0处理
			}
			// Zero, negative, blank or non-numeric input stops here, before anything in the cart
			// or the total has changed.
			if (menuNumber <= 0) {
				activity.showMessage("商品的数量不能为0！");
				return;
			}

			// 自定义菜单属性比对：每个属性都要选一个值，跳过的属性留下空位
			boolean skipped = false;
			// isNull is true for unset slots and for explicit JSON nulls. For example, with 3
			// attributes and slot 1 unset, the check fails even though the lengths match.
			for (int i = 0; i < activity.customItems.length(); i++) {
				skipped |= activity.customItems.isNull(i);
			}
			if (activity.currentMenu.getJSONArray("AttributeList").length() != activity.customItems.length() || skipped) {
				activity.showMessage("请选择自定义参数");
				return;
			}

			// Example: openTotal 12.5, MenuPrice "3.20" and quantity 2 give 12.5 + 6.40 = 18.9,
			// stored in both openTotal and the static totalPrice and shown as 18.9元. Passing the
			// double through Double.toString keeps its short decimal form instead of its exact
			// binary expansion.
			BigDecimal bd = new BigDecimal(activity.currentMenu.getString("MenuPrice"));
			MenuListAdapter.totalPrice = activity.openTotal = new BigDecimal(Double.toString(activity.openTotal)).add(bd.multiply(new BigDecimal(menuNumber))).doubleValue();
			activity.menuList.totalPriceView.setText(MenuListAdapter.totalPrice + "元");

			// count is fixed at 1 while goodsNum accumulates: a previous goodsNum of 3 plus a
			// quantity of 2 gives 5.
			activity.currentMenu.put("count", 1);
			int goodsNum = menuNumber + selectedMenu.getInt("goodsNum");//原本有的商品+新增商品数量
			activity.currentMenu.put("goodsNum", goodsNum);

			// AttrList代表自定义内容
			if (selectedMenu.getJSONArray("AttrList").length() != 0) {
				for (int i = 0; i < selectedMenu.getJSONArray("AttrList").length(); i++) {
					JSONArray arr = selectedMenu.getJSONArray("AttrList")
							.getJSONObject(i).getJSONArray("ValueList");
					// 若属性比对相同
					if (activity.customItems.toString().equals(arr.toString())) {
						activity.changed = true;
						JSONObject attrObj = new JSONObject();
						attrObj.put("id", selectedMenu.getJSONArray("AttrList")
								.getJSONObject(i).getInt("id"));
						// A match adds the new quantity to that entry's count, for example 1 + 2 =
						// 3. Entries that do not match are copied with their id, count and values
						// unchanged.
						int count = selectedMenu.getJSONArray("AttrList")
								.getJSONObject(i).getInt("count") + menuNumber;
						attrObj.put("count", count);
						attrObj.put("ValueList", arr);
						activity.selectedItems.put(attrObj);
					} else {
						JSONObject attrObj = new JSONObject();
						attrObj.put("id", selectedMenu.getJSONArray("AttrList")
								.getJSONObject(i).getInt("id"));
						attrObj.put("count", selectedMenu.getJSONArray("AttrList")
								.getJSONObject(i).getInt("count"));
						attrObj.put("ValueList", arr);
						activity.selectedItems.put(attrObj);
					}
				}
				// When no existing entry matched, the selection is appended with an id one more
				// than the entry count; for example, 2 entries give id 3.
				if (!activity.changed) {
					JSONObject attrObj = new JSONObject();
					int id = 1 + selectedMenu.getJSONArray("AttrList").length();
					attrObj.put("id", id);
					int count = menuNumber;
					attrObj.put("count", count);
					attrObj.put("ValueList", activity.customItems);
					activity.selectedItems.put(attrObj);
				}
			} else {
				// An empty AttrList gets the selection as its first entry, with id 1 and the
				// entered quantity.
				JSONObject attrObj = new JSONObject();
				int id = 1 + selectedMenu.getJSONArray("AttrList").length();
				attrObj.put("id", id);
				int count = menuNumber;
				attrObj.put("count", count);
				attrObj.put("ValueList", activity.customItems);
				activity.selectedItems.put(attrObj);
			}

			// The item is written back at menuPosition. The cart entry at selectedPosition is then
			// replaced by a new object whose only key is MenuList.
			activity.currentMenu.put("AttrList", activity.selectedItems);
			activity.menuArray.put(activity.menuPosition, activity.currentMenu);

			JSONObject obj = new JSONObject();
			obj.put("MenuList", activity.menuArray);
			ActivityCloudMenuList.cartItems.put(
					CloudMenuClassAdapter.selectedPosition, obj);
			// Both adapters are refreshed from the updated cart before the bottom bar is shown and
			// the screen finishes.
			ActivityCloudMenuList.rootAdapter.notifyDataSetChanged();// 刷新根布局
			ActivityCloudMenuList.childAdapter.setMenuList(ActivityCloudMenuList.cartItems
					.getJSONObject(CloudMenuClassAdapter.selectedPosition)
					.getJSONArray("MenuList"));
			activity.menuList.bottomLayout.setVisibility(View.VISIBLE);
			activity.finish();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
