/*
 * Feeds RechargeActivity's ViewPager one page per entry of owner.bankList, each page showing a
 * bank logo, the card number and the ID number. Built pages are cached by position in
 * owner.pageViews. instantiateItem reuses a cached page rather than inflating it again, and
 * destroyItem only detaches the page from the container, so the cache entry survives.
 */
package com.example.huihui.ui;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.R;

import org.json.JSONException;
import org.json.JSONObject;

final class BankCardPagerAdapter extends PagerAdapter {
	final RechargeActivity owner;

	BankCardPagerAdapter(RechargeActivity activity) {
		owner = activity;
	}

	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		// A position past the end of the cache means no page was ever built there, so there is
		// nothing to remove.
		ViewGroup parent = null;
		if (owner.pageViews.size() > position)
			parent = owner.pageViews.get(position);
		if (parent != null)
			container.removeView(parent);
	}

	public final int getCount() {
		// The count comes straight from the JSON array, so bankList has to be assigned before the
		// pager asks for it.
		return owner.bankList.length();
	}

	public final Object instantiateItem(ViewGroup container, int position) {
		ViewGroup view = null;
		int flag = position;
		try {
			if (owner.pageViews.size() > flag
					&& owner.pageViews.get(position) != null)
				view = owner.pageViews.get(position);
			else {
				JSONObject jsobj = owner.bankList.getJSONObject(position);
				view = (ViewGroup) owner.getLayoutInflater().inflate(
						R.layout.card_info, null);
				ImageView logoImg = (ImageView) view
						.findViewById(R.id.bankLogo);
				// The drawable is looked up by name, e.g. an OrgCode of 0102 gives bank_logo_0102.
				// getIdentifier returns 0 when no drawable matches.
				String logoResName = String.format("bank_logo_%s",
						new Object[] { jsobj.getString("OrgCode") });
				int logoResId = owner.getResources().getIdentifier(
						(new StringBuilder()).append(owner.getPackageName())
								.append(":drawable/").append(logoResName)
								.toString(), null, null);
				logoImg.setImageResource(logoResId);
				TextView cardNoText = (TextView) view
						.findViewById(R.id.bankCardNo);
				cardNoText.setText(jsobj.getString("CardNumber"));
				TextView idNoText = (TextView) view.findViewById(R.id.bankIdCard);
				idNoText.setText((new StringBuilder()).append("身份证号：")
						.append(jsobj.getString("IDCard")).toString());
				// Pads the cache with nulls so set() can reach any position. For example, a size
				// of 1 and a position of 3 adds indexes 1 to 3 before the page is stored.
				while (owner.pageViews.size() <= position)
					owner.pageViews.add(null);
				owner.pageViews.set(position, view);
			}
			container.addView(view);
		} catch (JSONException ex) {
			// A JSON error skips addView, so the returned value is either null or a page that was
			// never added to the container.
			Log.e(RechargeActivity.TAG, "解析失败", ex);
		}
		return view;
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
