/*
 * Handles a pick in the region dialog, which steps through province, city and area. At the first
 * two levels the pick's code and name are stored on MyAddressAdd and the next level's dialog
 * opens, filtered by the picked code. At the area level the joined province, city and area names
 * go into cityEdit and detailEdit is cleared.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.model.City;

final class RegionPickListener implements AdapterView.OnItemClickListener {

	final MyAddressAdd add;
	private final String level;
	private final Dialog dialog;

	RegionPickListener(MyAddressAdd myaddressadd, String code, Dialog dialog1) {
		add = myaddressadd;
		level = code;
		dialog = dialog1;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		City city = (City) add.regionAdapter.getItem(i);
		if (level.equals("memberProvince")) {
			dialog.dismiss();
			add.provinceId = city.getCode();
			add.provinceName = city.getName();
			MyAddressAdd.showRegionDialog(add, "memberCity", city.getCode());
		} else if (level.equals("memberCity")) {
			dialog.dismiss();
			add.cityId = city.getCode();
			// The city name is stored in postCode, and the final text reads it back from there as
			// the city part.
			add.postCode = city.getName();
			MyAddressAdd.showRegionDialog(add, "memberArea", city.getCode());
		} else if (level.equals("memberArea")) {
			dialog.dismiss();
			add.areaId = city.getCode();
			add.areaName = city.getName();
			// The names are joined with no separator; province "A", city "B" and area "C" give
			// "ABC".
			add.cityEdit.setText((new StringBuilder(String
					.valueOf(add.provinceName))).append(add.postCode)
					.append(add.areaName).toString());
			add.detailEdit.setText("");
		}
	}
}
