/*
 * Shows a city list read from the local city store, grouped and sorted by the first letter of each
 * name's pinyin, and returns the tapped city to the caller. onCreate loads the City records, wraps
 * each in a SortModel carrying code, name and group letter, sorts them with PinyinComparator and
 * notifies the adapter. The side bar's letter listener and the list's item click both act on that
 * sorted list. onItemClick hands back the chosen city through setResult with code 101 and closes
 * the screen.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.sortlistview.CharacterParser;
import com.example.huihui.sortlistview.PinyinComparator;
import com.example.huihui.sortlistview.SideBar;
import com.example.huihui.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectOneCity extends BaseActivity implements AdapterView.OnItemClickListener {
	private static String tag = "SelectCitys";
	private List<City> cities;
	private Activity activity = this;

	private CityDao cityDataHelper;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private SideBar sideBar;
	private TextView dialogText;

	/**
	 * Sorted rows behind the list, filled once in onCreate; onItemClick reads them back through
	 * the adapter in this order.
	 */
	List<SortModel> cityItems = new ArrayList<SortModel>();

	ListView cityListView;
	SelectOneCityAdapter cityAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		initTitleBar();
		initHomeButton();
		initBackButton();
		
		this.characterParser = CharacterParser.getInstance();
		this.cityDataHelper = new CityDao(this);
		this.cities = this.cityDataHelper.getCityList();

		this.pinyinComparator = new PinyinComparator();
		this.cityAdapter = new SelectOneCityAdapter(this, this, (byte) 0);
		this.sideBar = (SideBar) findViewById(R.id.sidrbar);
		this.dialogText = (TextView) findViewById(R.id.dialog);
		// The side bar shows the currently touched letter in this overlay text view.
		this.sideBar.setOverlayView(this.dialogText);
		this.cityListView = (ListView) findViewById(R.id.listView);
		this.sideBar
				.setOnTouchingLetterChangedListener(new SelectOneCityLetterListener(this));

		this.cityListView = (ListView) findViewById(R.id.listView);
		this.cityListView.setAdapter(this.cityAdapter);
		this.cityListView.setOnItemClickListener(this);

		for (int i = 0; i < cities.size(); i++) {
			City city = cities.get(i);
			SortModel sm = new SortModel();
			sm.setId(city.getCode());
			// setPhone holds the city's display name here; onItemClick reads it back with getPhone
			// as "CityName".
			sm.setPhone(city.getName());
			// group by the first letter of the name's pinyin, "#" for anything else
			String letter = this.characterParser.getSpelling(city.getName())
					.substring(0, 1).toUpperCase();
			// Exactly one ASCII capital passes: a spelling starting with "b" becomes group "B",
			// while a leading digit or symbol lands in the "#" group.
			if (letter.matches("[A-Z]")) {
				sm.setSortLetter(letter.toUpperCase());
			} else {
				sm.setSortLetter("#");
			}
			this.cityItems.add(sm);
		}

		if (this.cities != null && this.cities.size() != 0) {
			// Sorting runs only after every row has its letter, because the comparator orders rows
			// by those letters.
			Collections.sort(cityItems, this.pinyinComparator);
			this.cityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// No header view is added to this list, so the clicked position maps straight to the
		// adapter item.
		SortModel cityItem = (SortModel) this.cityAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("CityId", cityItem.getId());
		intent.putExtra("CityName", cityItem.getPhone());
		// Callers receive code 101 with the "CityId" and "CityName" extras.
		setResult(101, intent);
		finish();
	}

}
