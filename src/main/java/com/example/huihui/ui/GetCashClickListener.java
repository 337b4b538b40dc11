/*
 * Opens GetCashActivity from the withdrawal record screen. The current amount is passed as a
 * "balance" extra, formatted with a yuan sign and two decimals, so 12.5 becomes ￥12.50. The new
 * screen slides in from the right while the old one stays.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;

final class GetCashClickListener
      implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, GetCashActivity.class);
      intent.putExtra("balance", String.format("￥%.2f", new Object[] {
		   Double.valueOf(activity.amount)
		}));
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	GetCashClickListener(GetCashRecordActivity getcashrecordactivity)
	{
		activity = getcashrecordactivity;
	}

	final GetCashRecordActivity activity;
}
