/*
 * Form for a merchant's basic details: category, sub-category, full and short name, phone, city
 * and a description. Clicks on the category, sub-category and city fields go to picker listeners.
 * onActivityResult writes the picked names into the fields and keeps the ids in merchantClassId,
 * subClassId and cityId. BaseInfoLoadTask runs at startup. onClick validates the fields in order
 * and then sends the ids and texts to BaseInfoSaveTask.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantBaseInfo extends BaseActivity implements View.OnClickListener
{
	Activity activity=this;
	int status;
	String merchantClassId,subClassId,cityId;
	EditText merchantTypeEdit,styleEdit,allNameEdit,simpleNameEdit,phoneEdit,cityEdit,abstractEdit;
	/**
	 * Starts as an empty object, so until it is replaced the save sends MerchantId "0".
	 */
	JSONObject merchantInfo=new JSONObject();
	static String TAG="MerchantBaseInfo";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_baseinfo);
		ExitApplication.getInstance().addActivity(this);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		merchantTypeEdit=(EditText)this.findViewById(R.id.etMerchantType);
		styleEdit=(EditText)this.findViewById(R.id.etStyle);

		allNameEdit=(EditText)this.findViewById(R.id.etAllName);
		simpleNameEdit=(EditText)this.findViewById(R.id.etSimpleName);
		phoneEdit=(EditText)this.findViewById(R.id.etPhone);

		cityEdit=(EditText)this.findViewById(R.id.etCity);
		abstractEdit=(EditText)this.findViewById(R.id.etAbstract);
		
		merchantTypeEdit.setOnClickListener(new CategoryPickClickListener(this));
		styleEdit.setOnClickListener(new ProjectPickClickListener(this));
		cityEdit.setOnClickListener(new CityPickClickListener(this));
		
		((Button)this.findViewById(R.id.btnVerify)).setOnClickListener(this);

		new BaseInfoLoadTask(this).execute("");
	}
	@Override
	public void onClick(View v)
	{
		// Checks run in screen order, and only the first failing field gets a toast, so each tap
		// reports one problem at a time.
		if(TextUtils.isEmpty(merchantTypeEdit.getText().toString().trim()))
		{
			ToastUtil.show(this, "请选择商户类别");
		}
		else if(TextUtils.isEmpty(styleEdit.getText().toString().trim()))
		{
			ToastUtil.show(this, "请选择商户二级类别");
		}
		else
		{
			String allname=allNameEdit.getText().toString().trim();
			if(TextUtils.isEmpty(allname))
			{
				ToastUtil.show(this, "请输入商户全称");
			}
			else
			{
				String simpleName=simpleNameEdit.getText().toString().trim();
				if(TextUtils.isEmpty(simpleName))
				{
					ToastUtil.show(this, "请输入商户简称");
				}
				else
				{
					String phone=phoneEdit.getText().toString().trim();
					if (TextUtils.isEmpty(phone))
					{
						ToastUtil.show(this, "请输入联系电话");
					}
					else
					{
						// Only the length is checked: an 11- or 12-character entry passes and 10
						// or 13 fails, whatever the characters are.
						if (phone.length() != 11 && phone.length() != 12)
						{
							ToastUtil.show(this, "请输入正确的联系电话");
						}
						else
						{
							if(TextUtils.isEmpty(cityEdit.getText().toString().trim()))
							{
								ToastUtil.show(this, "请选择城市");
							}
							else
							{
								String merchantShopInfo=abstractEdit.getText().toString().trim();
								if (TextUtils.isEmpty(merchantShopInfo))
								{
									ToastUtil.show(this, "请输入商户简介");
								}
								else
								{
									String MerchantId = null;
									try
									{
										// An absent or empty MerchantId becomes "0". Otherwise the
										// stored value is sent.
										if (null == merchantInfo || merchantInfo.optString("MerchantId").equals(""))
										{
											MerchantId = "0";
										}
										else
										{
											MerchantId = merchantInfo.getString("MerchantId");
										}
									}
									catch (JSONException e)
									{
										e.printStackTrace();
									}

									// Only subClassId is sent, not merchantClassId. A new top
									// category clears it, and the styleEdit check above makes sure
									// a sub-category was picked again.
									new BaseInfoSaveTask(this).execute(new String[]{ MerchantId,subClassId,allname,simpleName, phone,cityId,merchantShopInfo});
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent)
	{
		// resultCode is never checked. A picker that returns no intent leaves all four values
		// null, so no case changes anything.
		String className=null,classId=null,cityName=null,cityId2=null;

		
		if (resultIntent != null)
		{
			className = resultIntent.getStringExtra("ClassName");
			classId = resultIntent.getStringExtra("ClassID");
			cityName = resultIntent.getStringExtra("CityName");
			cityId2 = resultIntent.getStringExtra("CityId");
		}

		switch(requestCode)
		{
			case 101:

				//如果选择返回的类别不为空
				if(classId!=null&&!classId.equals(""))
				{
					//设置值
					merchantTypeEdit.setText(className);
					//代表登录用户选择了新类别，所有ID要重新赋值
					merchantClassId=classId;
					//同时清空二级类别
					styleEdit.setText("");
					// The old sub-category belongs to the previous top category, so both its text
					// and its id are cleared.
					subClassId="";
				}
				break;
			
			case 102:
				
				//如果选择返回的类别不为空
				if(classId!=null&&!classId.equals(""))
				{
					//设置值
					styleEdit.setText(className);
					//代表登录用户选择了子类别，所有ID要重新赋值
					subClassId=classId;
				}
				break;
				
			// Like 101 and 102, the city is applied only when the result is not empty.
			case 103:
				
				if(cityId2!=null&&!cityId2.equals(""))
				{
					//设置值
					cityEdit.setText(cityName);
					cityId=cityId2;
				}
				break;
		}
	}
}
