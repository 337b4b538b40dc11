/*
 * Order screen for buying a quantity of one item. onCreate reads the price, name, logo, delivery
 * flag and address JSON from the intent and shows the address block only when the delivery flag is
 * "1". It fills the goods row and shows a starting total for quantity 1. Quantity edits and the
 * plus and minus buttons go to listeners that have the activity and its numberEdit, priceNow and
 * priceSumText fields. onActivityResult replaces the shown address and addressId with the one the
 * address picker returns.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantBuyNow extends BaseActivity
{
	Activity activity=this;
	TextView nameText,phoneText,addressText,noAddressText,serviceNameText,priceText,priceSumText;
	private ImageView goodsLogoView;
	EditText numberEdit;
	private ImageButton plusButton,minusButton;
	private Button submitButton;
	private LinearLayout addressLayout,hasAddressLayout;
	String priceNow;
	private String logoUrl,serviceName;
	/**
	 * addressId is set only when a real address is shown or picked; without one it stays null.
	 */
	String isDelivery,addressId,goodsId;
	private String addressJson;
	private JSONObject addressObject;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_buy_now);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		nameText=(TextView)this.findViewById(R.id.txtName);
		phoneText=(TextView)this.findViewById(R.id.txtPhone);
		addressText=(TextView)this.findViewById(R.id.txtAddress);
		noAddressText=(TextView)this.findViewById(R.id.txtnoAddress);
		addressLayout=(LinearLayout)this.findViewById(R.id.lv_address);
		hasAddressLayout=(LinearLayout)this.findViewById(R.id.lv_hasAddress);
		
		goodsLogoView=(ImageView)this.findViewById(R.id.goodsLogo);
		serviceNameText=(TextView)this.findViewById(R.id.svcName);
		priceText=(TextView)this.findViewById(R.id.price);
		priceSumText=(TextView)this.findViewById(R.id.priceSum);
		plusButton=(ImageButton)this.findViewById(R.id.num_plus);
		minusButton=(ImageButton)this.findViewById(R.id.num_minus);
		numberEdit=(EditText)this.findViewById(R.id.goodsNumber);
		numberEdit.setText("1");
		submitButton=(Button)this.findViewById(R.id.btnSubmit);
		
		priceNow=getIntent().getStringExtra("priceNow");
		serviceName=getIntent().getStringExtra("svcName");
		logoUrl=getIntent().getStringExtra("logo");
		isDelivery=getIntent().getStringExtra("IsWuLiu");
		addressJson=getIntent().getStringExtra("PeiSongAddressModel");
		
		try
		{
			addressObject=new JSONObject(addressJson);
			if(isDelivery.equals("1"))
			{
				addressLayout.setVisibility(View.VISIBLE);
				// An AddressID that is empty or the literal text "null" counts as no address, so
				// the "no address" text is shown in its place.
				if(addressObject==null||addressObject.getString("AddressID").equals("")||addressObject.getString("AddressID").equals("null"))
				{
					hasAddressLayout.setVisibility(View.GONE);
					noAddressText.setVisibility(View.VISIBLE);
				}
				else
				{
					hasAddressLayout.setVisibility(View.VISIBLE);
					noAddressText.setVisibility(View.GONE);
					
					addressId=addressObject.getString("AddressID");
					nameText.setText(addressObject.getString("LinkName"));
					phoneText.setText(addressObject.getString("LinkPhone"));
					// The address line joins province, city, area and street with no separators.
					addressText.setText(addressObject.getString("ProvinceName")
							+ addressObject.getString("CityName")+addressObject.getString("AreaName")+addressObject.getString("Address"));
				}
			}
			else
			{
				addressLayout.setVisibility(View.GONE);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		goodsId=getIntent().getStringExtra("merchantGoodsId");
		
		this.goodsLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader2.getInstance(activity).displayImage(goodsLogoView, logoUrl, R.drawable.invite_reg_no_photo);
		serviceNameText.setText(serviceName);
		priceText.setText("￥" + priceNow);
		
		// The quantity field was just set to "1", so the starting total is the unit price times 1.
		int count = Integer.parseInt(numberEdit.getText().toString().trim());
		double priceSum = Double.parseDouble(priceNow);
		// The product is a double joined to text. A price of "12.5" with 3 shows "￥37.5", and "10"
		// with 1 shows "￥10.0".
		priceSumText.setText("￥" + (count * priceSum));
		
		numberEdit.addTextChangedListener(new TotalPriceWatcher(this));
		plusButton.setOnClickListener(new QuantityIncrementClickListener(this));
		minusButton.setOnClickListener(new QuantityDecrementClickListener(this));
		addressLayout.setOnClickListener(new AddressPickClickListener(this));
		submitButton.setOnClickListener(new BuyNowSubmitClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String addressJsonString=null;
		if(data!=null)
		{
			addressJsonString=data.getStringExtra("address");
		}
		try
		{
			// Request 101 is the address pick. An empty or missing "address" extra keeps the
			// current address.
			if(requestCode==101)
			{
				if(addressJsonString!=null&&!addressJsonString.equals(""))
				{
					hasAddressLayout.setVisibility(View.VISIBLE);
					noAddressText.setVisibility(View.GONE);
					
					// The returned JSON has the same keys as the intent's PeiSongAddressModel and
					// is shown the same way, replacing the "no address" text.
					JSONObject newAddress=new JSONObject(addressJsonString);
					addressId=newAddress.getString("AddressID");
					nameText.setText(newAddress.getString("LinkName"));
					phoneText.setText(newAddress.getString("LinkPhone"));
					addressText.setText(newAddress.getString("ProvinceName")
							+ newAddress.getString("CityName")+newAddress.getString("AreaName")+newAddress.getString("Address"));
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
	}
}
