/*
 * Lets the user choose the current city, either from a sorted index list or from the device
 * location. onCreate reads the infokey extra and the saved CityId, then builds a list whose first
 * row is a header holding a locate button. It starts CityListLoadTask with the local city and
 * category version numbers. It also starts a location client that reports every 1000 ms, plus a
 * geocoder whose reverse results come back to this activity. A located city name that has a stored
 * code stops the location updates and labels the header button; when infokey is "0", a dialog asks
 * whether to switch. A list tap saves IsLocation as "0" and returns the city with code 101.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.huihui.data.CityDao;
import com.example.huihui.model.City;
import com.example.huihui.sortlistview.CharacterParser;
import com.example.huihui.sortlistview.PinyinComparator;
import com.example.huihui.sortlistview.SideBar;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCity extends BaseActivity implements AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {
	
	Activity activity=this;
	static String tag="SelectCity";
	ListView cityListView;
	CityIndexAdapter cityAdapter;
	CityDao dataHelper;
	List<City> regions;
	List<SortModel> sortedCities=new ArrayList<SortModel>();
	
	// 点击侧栏弹出的首字母提示框
	private TextView dialogText;
	// 显示 A-Z 的字母栏
	private SideBar sideBar;
	// 汉字转换成拼音
	CharacterParser characterParser;
	// 根据拼音来排列ListView里面的数据类
	PinyinComparator pinyinComparator;
	// 定位
	private LocationClient locationClient;
	private CityLocationListener locationListener;
	GeoCoder geoCoder = null;
	private String infoKey;
	String address;
	/**
	 * Set to 0 when no CityId is saved and to 1 otherwise. onKeyDown lets Back close the screen
	 * only when it is not 0.
	 */
	private int locatedState=0;
	private Button cityButton;
    private View headerView;
	
	String cityName;
	String cityId;
	String district;
	String province;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		initTitleBar();
		ImageButton topBack=(ImageButton) findViewById(R.id.btnTopBack);
		topBack.setOnClickListener(new HideKeyboardClickListener(this));
		
		Intent intent=this.getIntent();
		infoKey=intent.getStringExtra("infokey");
		cityId=UserInfoPrefs.getUserInfo(this, "CityId");
		// With no saved city, the back button is hidden and the home button is not set up, so the
		// user has to choose a city here.
		if(cityId==null || cityId.equals("")){
			locatedState=0;
			topBack.setVisibility(View.GONE);
		}else{
			locatedState=1;
			topBack.setVisibility(View.VISIBLE);
			initHomeButton();
		}
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is inflated with no parent and is added to the list below. This shifts every
		// adapter position up by one.
		headerView = inflater.inflate(R.layout.select_city_top, null);
		dataHelper=new CityDao(this);
		cityButton = (Button) headerView.findViewById(R.id.btnCity);
		cityButton.setOnClickListener(new SelectCityLocationClickListener(this));
		pinyinComparator = new PinyinComparator();
		cityAdapter=new CityIndexAdapter(this,activity);
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setOverlayView(dialogText);
		cityListView = (ListView) findViewById(R.id.listView);
		sideBar.setOnTouchingLetterChangedListener(new SelectCityLetterListener(
				SelectCity.this));
		cityListView = (ListView) findViewById(R.id.listView);
		// The header must be added before setAdapter; older Android versions reject addHeaderView
		// after an adapter is set.
		cityListView.addHeaderView(headerView);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
		Map<String,String> localVersions = dataHelper.getVersions();
		String cityVersion = localVersions.get("city");
		// A missing version is sent as "-1". For example, an empty version map leads to
		// execute("-1", "-1").
		if (cityVersion == null) cityVersion = "-1";
		String categoryVersion = localVersions.get("category");
		if (categoryVersion == null) categoryVersion = "-1";
		new CityListLoadTask(this).execute(cityVersion, categoryVersion);
		
		//定位
		locationClient = new LocationClient(this);
		locationListener =new CityLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Reports repeat every 1000 ms until the client is stopped, either after a successful city
		// match or in onDestroy.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		
		locationClient.start();

		// 初始化搜索
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header row. Its button has its own listener, so a row click there is
		// ignored.
		if (position < 1) return;
		UserInfoPrefs.saveUserInfo(SelectCity.this,"IsLocation", "0");
		// 列表带有头部视图，位置减一
		final SortModel item=(SortModel) cityAdapter.getItem(position-1);
		Intent intent = new Intent();
		intent.putExtra("CityId",item.getId());
		intent.putExtra("CityName",item.getPhone());
		// Coordinates and street are sent empty because a city picked from the list has no located
		// address.
		intent.putExtra("mapX", "");
		intent.putExtra("mapY", "");
		intent.putExtra("street", "");
		this.setResult(101, intent);
		this.finish();
	}
	 
	@Override
	protected void onDestroy() {
		// The client is stopped and its listener removed before the geocoder is released and the
		// activity is torn down.
		locationClient.stop();
		locationClient.unRegisterLocationListener(locationListener);
		geoCoder.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if(result!=null){
			ReverseGeoCodeResult.AddressComponent addressDetail=result.getAddressDetail();
			String myCityName=addressDetail.city;
		    // A null or empty city field means the result is skipped and the next location report
		    // tries again.
		    if(null!=myCityName&&!myCityName.equals("")){
		    	address=result.getAddress();
				// These three names are matched against the full address first and used as they
				// are. Otherwise the last character of the city field is dropped; for example,
				// "苏州市" becomes "苏州".
				if(address.contains("宜兴")){
					cityName="宜兴";
				}else if(address.contains("靖江")){
					cityName="靖江";
				}else if(address.contains("昆山")){
					cityName="昆山";
				}else{
					cityName=myCityName.substring(0, myCityName.length()-1);
				}
				// Only a name with a stored code counts. Otherwise the location client keeps
				// running and a later report is tried.
				cityId=dataHelper.getCodeByName("city", cityName);
				if(null!=cityId&&!cityId.equals("")){
					locationClient.stop();
					cityButton.setText(cityName);
					// With infokey "0" the user is asked before switching. For other values, only
					// the button label changes.
					if(infoKey.equals("0"))
					{
						// A dialog cannot be shown for an activity that is finishing, so the
						// method stops here.
						if (activity.isFinishing()) {
					        return;
					    }
						LinearLayout dialog_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.context_card_transcation_dialog, null);
						final Dialog alertDialog =  new AlertDialog.Builder(activity).create();
						alertDialog.setCancelable(false);
						alertDialog.show();
						// The custom layout is put into the window after show, because showing the
						// dialog installs its default content first.
						alertDialog.getWindow().setContentView(dialog_view);
						TextView title = (TextView) dialog_view.findViewById(R.id.title);
						TextView alert_mct = (TextView) dialog_view.findViewById(R.id.alert_mct);
						TextView alert_shop = (TextView) dialog_view.findViewById(R.id.alert_shop);
						TextView alert_money = (TextView) dialog_view.findViewById(R.id.alert_money);
						
						View view_h = dialog_view.findViewById(R.id.view);
						Button btn_submit = (Button) dialog_view.findViewById(R.id.btn_submit);
						Button btn_cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
						title.setText("提示");
						alert_mct.setText("已为您成功定位，是否切换到"+address);
						// The shared dialog layout has shop and money rows that this prompt does
						// not use, so they are hidden.
						alert_shop.setVisibility(View.GONE);
						alert_money.setVisibility(View.GONE);
					    btn_cancel.setVisibility(View.VISIBLE);
						view_h.setVisibility(View.VISIBLE);
						btn_submit.setText("切换");
						btn_cancel.setText("取消");
						// Both listeners get the dialog so they can dismiss it, and the activity
						// so the confirm listener can apply the located city.
						btn_submit.setOnClickListener(new SelectCityConfirmDialogListener(SelectCity.this,alertDialog));
						btn_cancel.setOnClickListener(new DialogDismissListener5(SelectCity.this,alertDialog));
					}
				}
		    }
		}
	}
    
	// 按返回键操作并且不退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key repeats are ignored, so only the first Back event counts. Without a saved city, Back
		// does nothing here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(locatedState!=0){
				this.finish();
			}
		}
		return false;
	}
}
