/*
 * Shows one flight order that arrives as a JSON string in the "order" extra, and fills the flight,
 * price, passenger and contact text views from its keys. A second extra, "type", decides whether
 * the pay button appears: only "0" makes it visible. The header bar is tinted from
 * AppKeys.tripleValueKey when that value holds three comma-separated numbers. All of this happens
 * once in onCreate, and nothing reloads the order afterwards.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPlaneOrderDetail extends BaseActivity
{
	private Activity activity=this;
	private static String logTag="ActivityPlaneOrderDetail";
	private TextView dateText,flightNumText,departureTimeText,departureCityText,departureAirportText,
	arrivalTimeText,arrivalCityText,arrivalAirportText,flyTimeText,totalPriceText,orderNumberText,
	passengerNameText,passengerTypeText,birthdayText,cardNumberText,contactNameText,phoneText;
	private Button payButton;
	private LinearLayout topLayout;
	/**
	 * orderInfo holds the raw JSON text of the order; orderType holds the "type" extra, which is
	 * compared against "0" below.
	 */
	private String orderInfo,orderType;
	private JSONObject orderObject;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plane_order_detail);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		dateText=(TextView)findViewById(R.id.txtDate);
		flightNumText=(TextView)findViewById(R.id.txtNumber);
		departureTimeText=(TextView)findViewById(R.id.txtStartTime);
		departureCityText=(TextView)findViewById(R.id.txtStartCity);
		departureAirportText=(TextView)findViewById(R.id.txtStartAirport);
		arrivalTimeText=(TextView)findViewById(R.id.txtEndTime);
		arrivalCityText=(TextView)findViewById(R.id.txtEndCity);
		arrivalAirportText=(TextView)findViewById(R.id.txtEndAirport);
		flyTimeText=(TextView)findViewById(R.id.txtFlyTime);
		
		totalPriceText=(TextView)findViewById(R.id.txtTotalPrice);
		orderNumberText=(TextView)findViewById(R.id.txtOrderNumber);
		passengerNameText=(TextView)findViewById(R.id.txtName);
		passengerTypeText=(TextView)findViewById(R.id.txtType);
		birthdayText=(TextView)findViewById(R.id.txtBirthday);
		cardNumberText=(TextView)findViewById(R.id.txtCardNumber);
		contactNameText=(TextView)findViewById(R.id.txtContactName);
		phoneText=(TextView)findViewById(R.id.txtPhone);
		payButton=(Button)findViewById(R.id.btnPay);
		
		topLayout=(LinearLayout)findViewById(R.id.lvTop);
		
		orderInfo=this.getIntent().getStringExtra("order");
		orderType=this.getIntent().getStringExtra("type");
		
		// theme color given as "r,g,b"
		String value = AppKeys.tripleValueKey;
		// Example: "255, 128, 0" is trimmed and split into "255", " 128" and " 0", and each part
		// is trimmed again, giving Color.rgb(255,128,0). The literal "Rgb" leaves the default
		// background, as does any value that does not split into exactly three non-empty parts;
		// split drops trailing empties, so "1,2," yields two parts and is skipped.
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
		// getString throws JSONException at the first missing key, so every view after that key
		// keeps its layout text; the exception is only printed.
		try
		{
			orderObject=new JSONObject(orderInfo);
			dateText.setText(orderObject.getString("departureDate"));
			flightNumText.setText(orderObject.getString("flightNum"));
			departureTimeText.setText(orderObject.getString("departureTime"));
			departureCityText.setText(orderObject.getString("departureCity"));
			departureAirportText.setText(orderObject.getString("departureAirportName"));
			
			arrivalTimeText.setText(orderObject.getString("arrivalTime"));
			arrivalCityText.setText(orderObject.getString("arrivalCity"));
			arrivalAirportText.setText(orderObject.getString("arrivalAirportName"));
			
			// Example: IsJingji "1", flightTime "2h" and distance "1200" give "经济舱|飞行2h|里程1200公里".
			// Any other IsJingji value drops the leading cabin label.
			if(orderObject.getString("IsJingji").equals("1"))
			{
				flyTimeText.setText("经济舱|飞行"+orderObject.getString("flightTime")+"|里程"+orderObject.getString("distance")+"公里");
			}
			else
			{
				flyTimeText.setText("飞行"+orderObject.getString("flightTime")+"|里程"+orderObject.getString("distance")+"公里");
			}
			
			totalPriceText.setText("￥"+orderObject.getString("hhPurchasePrice"));
			orderNumberText.setText(orderObject.getString("orderNo"));
			passengerNameText.setText(orderObject.getString("name"));
			// The passenger type label is fixed rather than read from the order, and the contact
			// name below reuses the passenger's "name" key.
			passengerTypeText.setText("成人票");
			birthdayText.setText(orderObject.getString("birthday"));
			cardNumberText.setText(orderObject.getString("cardNumDisplay"));
			contactNameText.setText(orderObject.getString("name"));
			phoneText.setText(orderObject.getString("contactTel"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The click listener is attached whatever the visibility, but a GONE button takes no
		// clicks.
		if(orderType.equals("0"))
		{
			payButton.setVisibility(View.VISIBLE);
		}
		else
		{
			payButton.setVisibility(View.GONE);
		}
		payButton.setOnClickListener(new PlaneOrderDetailClickListener(this));	
	}
}
