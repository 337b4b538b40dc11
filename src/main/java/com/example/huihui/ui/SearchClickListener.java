/*
 * Search button handler that rejects an empty trimmed keyword with a message. Otherwise it records
 * the keyword in the activity's history store if it is new, then opens SearchGoodsList with the
 * keyword passed as svcName.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索：记下关键字，打开搜索结果
 */
final class SearchClickListener implements View.OnClickListener {
	final SearchGoodsActivity activity;

	SearchClickListener(SearchGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String word = activity.keywordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(word)) {
			activity.showMessage("请输入要搜索的商品");
			return;
		}
		// The keyword is saved only when findSearch returns nothing for it, so repeating a search
		// adds no duplicate entry.
		if (TextUtils.isEmpty(activity.historyStore.findSearch(word))) {
			activity.historyStore.saveSearch(word);
		}
		NameValuePair param = new BasicNameValuePair("svcName", word);
		ActivityLauncher.startWithParams(activity, SearchGoodsList.class, new NameValuePair[] { param });
	}
}
