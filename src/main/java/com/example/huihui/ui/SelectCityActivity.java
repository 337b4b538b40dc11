/*
 * Picks one entry from the local CityDao data according to the "type" extra: a merchant category
 * or type, a member province, city or area, or a city, area or business district. onCreate sets
 * the title and loads items for that type, then attaches a SearchListAdapter. A tap reads the City
 * at that position and finishes with code 101. The extras depend on the type: location values go
 * back as CityId, CityName and Postion, and category values go back as ClassName and ClassID.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;

import java.util.List;

public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	static private String tag="SelectCityActivity";
	private CityDao dataHelper;
	List<City> items;
	private ListView listView;
	private SearchListAdapter adapter;
	private TextView titleText;
	
	private String type;
	private String categoryId;
	private String memberProvinceId;
	private String memberCityId;
	private String cityId;
	private String areaId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_question);
		initTitleBar();
		initBackButton();
		initHomeButton();
		dataHelper=new CityDao(this);
		titleText=(TextView) findViewById(R.id.txtTitle);
		type=this.getIntent().getStringExtra("type");
		// type must be present and is matched against eight values. Any other value leaves items
		// null.
		if(type.equals("category")){
			titleText.setText("请选择商户类别");
			items=dataHelper.getCategories();
		}
		else if(type.equals("project")){
			titleText.setText("请选择商户类型");
			categoryId=this.getIntent().getStringExtra("categoryId");
			// Each lower level is looked up as the children of the id passed in. "project" uses
			// the category kind. memberCity and memberArea both use the memberCity kind. area and
			// merchant use the city kind.
			items=dataHelper.getCities("category",categoryId);
		}
		else if(type.equals("memberProvince")){
			titleText.setText("请选择省份");
			items=dataHelper.getMemberCities();
		}
		else if(type.equals("memberCity")){
			titleText.setText("请选择城市");
			memberProvinceId=this.getIntent().getStringExtra("memberProvinceId");
			items=dataHelper.getCities("memberCity",memberProvinceId);
		}
		else if(type.equals("memberArea")){
			titleText.setText("请选择区域");
			memberCityId=this.getIntent().getStringExtra("memberCityId");
			items=dataHelper.getCities("memberCity",memberCityId);
		}
		else if(type.equals("city")){
			titleText.setText("请选择城市");
			items= dataHelper.getCityList();
		}
		else if(type.equals("area")){
			titleText.setText("请选择区域");
			cityId=this.getIntent().getStringExtra("cityId");
			items=dataHelper.getCities("city",cityId);
		}
		else if(type.equals("merchant")){
			titleText.setText("请选择商圈");
			areaId=this.getIntent().getStringExtra("areaId");
			items=dataHelper.getCities("city",areaId);
		}
		
		adapter=new SearchListAdapter(this, this);
		listView=(ListView)this.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The adapter is notified only after it is attached, so the list draws the items loaded
		// above.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City city=(City) adapter.getItem(position);
		Log.d(tag, "arg2:"+position);
		Intent intent = new Intent();
		if(type.equals("city")||type.equals("area")||type.equals("merchant")
				||type.equals("memberProvince")||type.equals("memberCity")
				||type.equals("memberArea")){
			intent.putExtra("CityId",city.getCode());
			intent.putExtra("CityName",city.getName());
			// The key is spelled Postion, and callers must read it by that exact name.
			intent.putExtra("Postion",position);
		}
		else if(type.equals("category")||type.equals("project")){
			intent.putExtra("ClassName",city.getName());
			intent.putExtra("ClassID",city.getCode());
		}
		// Both branches use code 101. An unmatched type returns an intent with no extras.
		this.setResult(101, intent);
		this.finish();
	}
}
