/*
 * Opens GoodsListActivity with a cateId parameter when a category button is tapped, using the City
 * the listener was built with.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;

import com.example.huihui.model.City;
import com.example.huihui.ui.GoodsListActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CategoryGridClickListener implements View.OnClickListener {
    private final City city;
    /**
     * Supplies the adapter's activity, which is the context used to launch the next screen.
     */
    final CategoryGridAdapter outerAdapter;

    CategoryGridClickListener(final CategoryGridAdapter outerAdapter2, final City city1) {
        outerAdapter = outerAdapter2;
		city = city1;
	}

    @Override
    public final void onClick(final View view) {
		 Log.d("cate","code:"+city.getCode());
        NameValuePair param1;
        // A City named "电影院" is always sent with the fixed id "203" instead of its own code; every
        // other City sends getCode unchanged.
        if(city.getName().equals("电影院")){
            param1 = new BasicNameValuePair("cateId", "203");
        }
        else{
            param1 = new BasicNameValuePair("cateId", city.getCode());
        }
        ActivityLauncher.startWithParams(outerAdapter.activity, GoodsListActivity.class, new NameValuePair[]{param1});
	}
}
