/*
 * Search entry screen built around one list. The list header shows a fixed grid of six hot words.
 * The footer holds the delete button and is attached only while saved search history exists.
 * History is read from CityDao in onCreate and again in onResume, which toggles the history title
 * and the footer. The search and delete buttons act through their own listener classes, which
 * receive this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.adapter.HotWordAdapter;
import com.example.huihui.data.CityDao;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private static String logTag = "SearchGoodsActivity";
	Activity activity = this;
	CityDao historyStore;
	EditText keywordEdit;
	private GridView hotGrid;
	private HotWordAdapter hotWordAdapter;
	private Button deleteButton;
	private Button searchButton;
	View footView;
	private View topView;
	private List<String> hotWords = new ArrayList<String>();
	private int selectedIndex = 0;
	List<String> searchHistory;
	SearchHistoryAdapter adapter;
	ListView resultList;
	TextView historyTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_search);
		initTitleBar();
		// Read once here to set up the list, then read again in onResume so the screen reflects
		// changes made elsewhere.
		historyStore = new CityDao(this);
		searchHistory = historyStore.getSearchHistory();

		LayoutInflater inflater = LayoutInflater.from(this);
		topView = inflater.inflate(R.layout.activity_search_top, null);
		footView = inflater.inflate(R.layout.activity_search_foot, null);

		initBackButton();
		initHomeButton();
		hotWords.add("酸菜鱼");
		hotWords.add("火锅");
		hotWords.add("自助餐");
		hotWords.add("酒店");
		hotWords.add("蛋糕");
		hotWords.add("电影");
		hotGrid = (GridView) topView.findViewById(R.id.listview_item_gridview);
		hotWordAdapter = new HotWordAdapter(activity, hotWords);
		hotGrid.setAdapter(hotWordAdapter);

		historyTitle = (TextView) topView.findViewById(R.id.txtSearchHistory);
		deleteButton = (Button) footView.findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new ClearHistoryClickListener(this));
		keywordEdit = (EditText) findViewById(R.id.etGoodsName);
		searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new SearchClickListener(this));

		adapter = new SearchHistoryAdapter(this, this, (byte) 0);

		resultList = (ListView) findViewById(R.id.listView);
		// The header is added before setAdapter, which older ListView versions require.
		resultList.addHeaderView(topView);
		resultList.setAdapter(adapter);

		// The footer holds the delete button, so it is attached only when there is history to
		// delete.
		if (searchHistory.size() == 0) {
			historyTitle.setVisibility(View.GONE);
		} else {
			historyTitle.setVisibility(View.VISIBLE);
			resultList.addFooterView(footView);
		}
		resultList.setOnItemClickListener(this);

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {

	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the footer may already be attached. Removing
		// it first keeps it from being added twice, and removing it when history is empty hides
		// it.
		searchHistory = historyStore.getSearchHistory();
		if (searchHistory.size() == 0) {
			historyTitle.setVisibility(View.GONE);
			resultList.removeFooterView(footView);
		} else {
			historyTitle.setVisibility(View.VISIBLE);
			resultList.removeFooterView(footView);
			resultList.addFooterView(footView);
		}
		hotWordAdapter.notifyDataSetChanged();
		super.onResume();
	}

}
