/*
 * Toggles the detail screen's shop panel between visible and gone on each tap and sets pictureView
 * to price_up while expanded and price_below while collapsed. Any state other than VISIBLE,
 * INVISIBLE included, counts as collapsed.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.R;

final class PriceExpandClickListener implements View.OnClickListener
{
	final MyCardDetail detail;
	
	PriceExpandClickListener(MyCardDetail cardDetail)
	{
		this.detail = cardDetail;
	}
	
	@Override
	public final void onClick(View expandView)
	{
		if(detail.shopPanel.getVisibility() == View.VISIBLE)
		{
			detail.shopPanel.setVisibility(View.GONE);
			detail.pictureView.setImageResource(R.drawable.price_below);
		}
		else
		{
			detail.shopPanel.setVisibility(View.VISIBLE);
			detail.pictureView.setImageResource(R.drawable.price_up);
		}
	}
}
