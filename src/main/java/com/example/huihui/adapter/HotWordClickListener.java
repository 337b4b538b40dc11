/*
 * When a keyword button is tapped, stores the word in the search history through CityDao if it is
 * not already there, then opens SearchGoodsList with the word as the svcName parameter.
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.data.CityDao;
import com.example.huihui.ui.SearchGoodsList;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class HotWordClickListener implements View.OnClickListener {
    private final String word;
    final HotWordAdapter outerAdapter;

    HotWordClickListener(final HotWordAdapter outerAdapter2, final String word2) {
        outerAdapter = outerAdapter2;
		word = word2;
	}

    @Override
    public final void onClick(final View view) {
		// A new CityDao built from the adapter's activity is created on each click and kept on the
		// adapter.
		outerAdapter.cityDao = new CityDao(this.outerAdapter.activity);
		// remember the word in the search history if it is not stored yet
		if(outerAdapter.cityDao.findSearch(word) == null || outerAdapter.cityDao.findSearch(word).equals("")) {
			this.outerAdapter.cityDao.saveSearch(word);
		}
		NameValuePair param = new BasicNameValuePair("svcName", word);
		ActivityLauncher.startWithParams(this.outerAdapter.activity, SearchGoodsList.class, new NameValuePair[]{param});
	}
}
