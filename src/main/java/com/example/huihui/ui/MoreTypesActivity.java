/*
 * Shows a category list read from the local CityDao. onCreate loads the categories into regions
 * before it builds MoreTypesAdapter, which is given this activity. It then attaches the adapter to
 * the ListView and notifies it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.example.huihui.adapter.CategoryGridAdapter;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;

import java.util.List;

/**
 * 更多分类页面
 * 
 * @ClassName: MoreTypesActivity 
 */
public class MoreTypesActivity extends BaseActivity implements OnItemClickListener {

	private static String TAG = "MoreTypesActivity";
	Activity activity = this;
	private MoreTypesAdapter adapter;
	/**类型数据的数据适配器**/
	CategoryGridAdapter typeAdapter;
	private ListView listView;
	CityDao regionDao;
	List<City> regions;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_types);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		regionDao = new CityDao(this);
		// The data comes from getCategories, even though the field is named regions and the DAO
		// CityDao.
		regions = regionDao.getCategories();
		
		adapter = new MoreTypesAdapter(this, activity, (byte) 0);
        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Called once after attaching, so the list draws whatever the adapter holds at this point.
        adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
