/*
 * Sets the static CategoryAdapter.selectedPosition to -1, a value shared by every user of that
 * adapter, before the options popup is built.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.adapter.CategoryAdapter;

final class CardDetailResetClickListener implements View.OnClickListener
{
	final MyCardDetail detail;
	
	CardDetailResetClickListener(MyCardDetail cardDetail)
	{
		this.detail = cardDetail;
	}
	
	@Override
	public final void onClick(View resetView)
	{
		CategoryAdapter.selectedPosition = -1;
		MyCardDetail.showOptionPopup(this.detail);
	}
}
