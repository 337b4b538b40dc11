/*
 * Supplies one ViewPager page per entry of GetCashActivity.banks. If bankViews already holds a
 * view at the position, that view is reused. Otherwise a card_info view is inflated and filled
 * from the bank's JSON: a logo drawable looked up by name from OrgCode, the card number and the ID
 * card number. destroyItem only removes the page from the container; bankViews is left as it was.
 */
package com.example.huihui.ui;

import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class BankCardPagerAdapter2 extends PagerAdapter
{
	final GetCashActivity activity;

	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		ViewGroup cardInfo = null;
		if (activity.bankViews.size() > position)
		{
			cardInfo = (ViewGroup) activity.bankViews.get(position);
		}
		if (object != null)
		{
			container.removeView((View) object);
		}
	}

	public final int getCount()
	{
		// The count follows banks, not bankViews, so positions past the end of bankViews are built
		// from the JSON.
		return activity.banks.length();
	}

	public final Object instantiateItem(ViewGroup container, int position)
	{
		ViewGroup cardInfo = null;
		try
		{
			if (activity.bankViews.size() > position)
			{
				cardInfo = (ViewGroup) activity.bankViews.get(position);
			}
			else
			{
				JSONObject bank = activity.banks.getJSONObject(position);
				cardInfo = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.card_info, null);
				ImageView bankLogo = (ImageView) cardInfo.findViewById(R.id.bankLogo);
				// 银行logo
				String imageName = String.format("bank_logo_%s", bank.getString("OrgCode"));
				Resources resources = activity.getResources();
				// For example, OrgCode abc gives the name bank_logo_abc and the lookup
				// package:drawable/bank_logo_abc. getIdentifier returns 0 when no such drawable
				// exists.
				int resId = resources.getIdentifier(activity.getPackageName() + ":drawable/" + imageName, null, null);
				bankLogo.setImageResource(resId);
				// 银行卡号
				((TextView) cardInfo.findViewById(R.id.bankCardNo)).setText(bank.getString("CardNumber"));
				// 身份证号
				((TextView) cardInfo.findViewById(R.id.bankIdCard)).setText("身份证号："
						+ bank.getString("IDCard"));
			}
			container.addView(cardInfo);
		}
		catch (JSONException e)
		{
			// A missing key in the bank JSON is only logged, and because the throw comes before
			// addView, that page is not added to the container.
			Log.e(GetCashActivity.TAG, "解析失败", e);
		}
		return cardInfo;
	}

	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	private BankCardPagerAdapter2(GetCashActivity getcashactivity)
	{
		activity = getcashactivity;
	}

	BankCardPagerAdapter2(GetCashActivity getcashactivity, byte marker)
	{
		this(getcashactivity);
	}

}
