/*
 * Goods list task that ignores the values passed to execute. It runs the parent's loading with
 * nine criteria read from GoodsListActivity when the background work begins.
 */
package com.example.huihui.ui;

import org.json.JSONObject;

/**
 * 附近的商品，按所选的价格或距离排序，分页加载：条件取自界面
 */
final class SortedGoodsListTask extends GoodsListTask {

	SortedGoodsListTask(GoodsListActivity activity, byte b) {
		super(activity, b);
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return super.doInBackground(activity.cityId, activity.areaId, activity.districtId, activity.categoryId,
				activity.keyword, activity.mapXFilter, activity.cityMapX, activity.cityMapY, activity.keywordFilter);
	}
}
