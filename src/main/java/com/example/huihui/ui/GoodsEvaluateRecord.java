/*
 * Paged, pull-to-refresh list of evaluations for one goods item, whose id arrives in the
 * "merchantGoodsId" extra. Every request sends that id and the current page number. The first page
 * is loaded in onCreate; refresh resets pageIndex to 1 and load-more increments it before loading
 * again. The list view is disabled and its item-click handler has no body.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.huihui.adapter.GoodsEvaluateAdapter;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

public class GoodsEvaluateRecord extends BaseActivity implements
		AdapterView.OnItemClickListener, LoadListener {
	Activity activity = this;
	int pageIndex = 1;
	LinearLayout noEvaluateLayout;
	XListView listView;
	GoodsEvaluateAdapter adapter;
	private String merchantGoodsId;

	private void loadEvaluates() {
		// The id goes first and the page number second; the id is null if the extra was missing.
		new EvaluateLoadTask(this, (byte) 0).execute(new String[] { merchantGoodsId,
				String.valueOf(pageIndex) });
	}

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		pageIndex = 1;
		loadEvaluates();
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		pageIndex++;
		loadEvaluates();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_evaluate_record);

		initTitleBar();
		initBackButton();
		initHomeButton();
		
		// Read before the first load, because every request sends this id.
		merchantGoodsId = this.getIntent().getStringExtra("merchantGoodsId");

		noEvaluateLayout = (LinearLayout) this.findViewById(R.id.layout_nogoodsEvaluate);

		listView = (XListView) this.findViewById(R.id.listView_record);
		// 设置可以刷新和加载
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		adapter = new GoodsEvaluateAdapter(this);

		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		// The list view itself is disabled even though an item listener is still attached below.
		listView.setEnabled(false);
		listView.setOnItemClickListener(this);

		loadEvaluates();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
