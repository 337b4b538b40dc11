/*
 * Starts a new RefreshQrCodeTask with the card's record id on each tap, since an AsyncTask
 * instance can execute only once.
 */
package com.example.huihui.ui;

import android.view.View;

final class CardDetailRefreshClickListener implements View.OnClickListener
{
	final MyCardDetail detail;
	
	CardDetailRefreshClickListener(MyCardDetail cardDetail)
	{
		this.detail = cardDetail;
	}
	
	@Override
	public final void onClick(View refreshView)
	{
		new RefreshQrCodeTask(this.detail).execute(new String[]{detail.recordId});
	}
}
