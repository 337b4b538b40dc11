/*
 * Shows a city list with an A–Z side bar and returns the tapped city to the caller. onCreate links
 * the side bar to its overlay text and list, sets up the adapter, then starts LoadAdCityTask with
 * an empty argument. A tap reads the SortModel at that position and finishes with result code 101.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.sortlistview.CharacterParser;
import com.example.huihui.sortlistview.PinyinComparator;
import com.example.huihui.sortlistview.SideBar;
import com.example.huihui.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelectAdvertCity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	Activity activity=this;
	static String tag="SelectCitys";
	ListView cityListView;
	CityListAdapter cityAdapter;
	JSONArray cityArray;
	List<SortModel> sortedCities=new ArrayList<SortModel>();
	private int index=0;
	
	// 点击侧栏弹出的首字母提示框
	private TextView dialogText;
	// 显示 A-Z 的字母栏
	private SideBar sideBar;
	// 汉字转换成拼音
	CharacterParser characterParser;
	// 根据拼音来排列ListView里面的数据类
	PinyinComparator pinyinComparator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		initTitleBar();
		initBackButton();
		initHomeButton();
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		cityAdapter=new CityListAdapter(this,activity);
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setOverlayView(dialogText);
		cityListView = (ListView) findViewById(R.id.listView);
		
		sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(
				SelectAdvertCity.this));
		cityListView = (ListView) findViewById(R.id.listView);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
		new LoadAdCityTask(this).execute("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is used directly as the adapter index because this list has no header row,
		// unlike SelectCity.
		final SortModel item=(SortModel) cityAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("CityId",item.getId());
		// The value from getPhone is what goes back to the caller under the CityName key.
		intent.putExtra("CityName",item.getPhone());
		// The caller must check for code 101. finish runs right after, so control returns to the
		// caller with this intent.
		this.setResult(101, intent);
		this.finish();
	}
}
