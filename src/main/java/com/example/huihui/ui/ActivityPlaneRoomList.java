/*
 * Lists the entries for one chosen flight, loaded by PlaneRoomListLoadTask. The task takes the
 * start and end city names saved in UserInfoPrefs, plus the flightNum and date extras. The title
 * shows "start→end", and a separately inflated header is tinted from AppKeys.tripleValueKey. The
 * first load runs at the end of onCreate, and pull-to-refresh repeats it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.adapter.PlaneRoomAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

public class ActivityPlaneRoomList extends BaseActivity implements LoadListener
{
	Activity activity=this;
	PlaneRoomAdapter adapter;
	XListView listView;
	private View headerView;
	private LinearLayout topLayout;
	LinearLayout noPlaneLayout;
	private TextView titleText;
	TextView headerDateText,headerTimeText,headerAirportText,headerPlaneText,headerFlyTimeText;
	
	/**
	 * The cities come from the planeStartCityKey and planeEndCityKey preferences, which
	 * ActivityPlaneSearch writes; date and flightNum come from the launching intent.
	 */
	private String startCityName,endCityName,date;
	String week;
	private String flightNum;

	@Override
	public final void onRefresh() 
	{
		ActivityPlaneRoomList.this.listView.finishRefresh();
		ActivityPlaneRoomList.this.listView.finishLoadMore();
		ActivityPlaneRoomList.this.listView.setHeaderTime("刚刚");
		loadRooms();
	}

	@Override
	public final void onLoadMore() 
	{
		ActivityPlaneRoomList.this.listView.finishLoadMore();	
	}
	
	private void loadRooms()
	{
		// The array order is start city, end city, date, flight number. A missing intent extra
		// passes through as a null entry.
		new PlaneRoomListLoadTask(this).execute(new String[]{startCityName,endCityName,date,flightNum});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plane_room_list);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		flightNum=this.getIntent().getStringExtra("flightNum");
		date=this.getIntent().getStringExtra("date");
		week=this.getIntent().getStringExtra("week");
		
		startCityName=UserInfoPrefs.getUserInfo(activity,AppKeys.planeStartCityKey);
		endCityName=UserInfoPrefs.getUserInfo(activity,AppKeys.planeEndCityKey);
		
		titleText=(TextView)findViewById(R.id.txtTitle);
		titleText.setText(startCityName+"→"+endCityName);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is inflated with no parent so that it can become a list header. Its views,
		// including lvTop, must be looked up on headerView, because they are not in the activity's
		// content view until the list attaches them.
		headerView = inflater.inflate(R.layout.activity_plane_room_top, null);
		
		topLayout=(LinearLayout)headerView.findViewById(R.id.lvTop);
		
		// theme color given as "r,g,b"
		String value = AppKeys.tripleValueKey;
		if (value != null && !value.equals("Rgb"))
		{
			String[] rgbs = value.trim().split(",");
			if (rgbs.length == 3&&!rgbs[0].equals("")&&!rgbs[1].equals("")&&!rgbs[2].equals(""))
			{
				int red=Integer.parseInt(rgbs[0].trim());
				int green=Integer.parseInt(rgbs[1].trim());
				int blue=Integer.parseInt(rgbs[2].trim());
				topLayout.setBackgroundColor(Color.rgb(red, green, blue));
			}
		}
		
		headerDateText=(TextView)headerView.findViewById(R.id.txtDate);
		headerTimeText=(TextView)headerView.findViewById(R.id.txtTime);
		headerAirportText=(TextView)headerView.findViewById(R.id.txtAirport);
		headerPlaneText=(TextView)headerView.findViewById(R.id.txtPlane);
		headerFlyTimeText=(TextView)headerView.findViewById(R.id.txtFlyTime);
		
		noPlaneLayout=(LinearLayout)findViewById(R.id.layout_noplane);
		
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		// week goes to the adapter, not to the load task.
		adapter = new PlaneRoomAdapter(activity,week);
		listView.setRefreshListener(this);
		// The header is added before the adapter is set and before the first load, so it is
		// already the top row when results arrive.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		
		// The first load runs only once the list, adapter and refresh listener are all in place.
		loadRooms();
	}
}
