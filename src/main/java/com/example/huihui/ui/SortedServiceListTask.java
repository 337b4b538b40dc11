/*
 * Service list task that supplies the activity's subSort as its sort order. It replaces execute's
 * arguments with six criteria read from GoodsListActivity in the background.
 */
package com.example.huihui.ui;

import org.json.JSONObject;

/**
 * 附近的服务，按所选的方式排序，分页加载：条件取自界面
 */
final class SortedServiceListTask extends GoodsServiceListTask {

	SortedServiceListTask(GoodsListActivity activity, byte b) {
		super(activity, b);
	}

	@Override
	String subSort() {
		return activity.subSort;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return super.doInBackground(activity.cityId, activity.areaId, activity.districtId, activity.categoryId,
				activity.cityMapX, activity.cityMapY);
	}
}
