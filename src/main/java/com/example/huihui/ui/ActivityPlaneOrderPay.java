/*
 * Payment screen that stores the "plane" extra in planeInfo and tints the header bar from
 * AppKeys.tripleValueKey; nothing else is set up here.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.example.huihui.config.AppKeys;

public class ActivityPlaneOrderPay extends BaseActivity 
{
	private Activity activity=this;
	private static String logTag="ActivityPlaneOrderDetail";
	private LinearLayout topLayout;
	private String planeInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plane_pay);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		planeInfo=this.getIntent().getStringExtra("plane");
		topLayout=(LinearLayout)findViewById(R.id.lvTop);
		
		// theme color given as "r,g,b"
		String value = AppKeys.tripleValueKey;
		// Same "r,g,b" parsing as the order detail screen. The extra null check covers
		// findViewById returning null when the layout has no lvTop view.
		if (value != null && !value.equals("Rgb"))
		{
			String[] rgbs = value.trim().split(",");
			if (rgbs.length == 3&&!rgbs[0].equals("")&&!rgbs[1].equals("")&&!rgbs[2].equals(""))
			{
				int red=Integer.parseInt(rgbs[0].trim());
				int green=Integer.parseInt(rgbs[1].trim());
				int blue=Integer.parseInt(rgbs[2].trim());
				if (topLayout != null)
				{
					topLayout.setBackgroundColor(Color.rgb(red, green, blue));
				}
			}
		}
	}
}
