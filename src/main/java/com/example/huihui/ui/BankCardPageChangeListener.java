/*
 * Keeps GetCashActivity.currentIndex in step with the bank card page the pager has selected,
 * because WithdrawTask reads the card to withdraw to at that index; scroll callbacks are ignored.
 */
package com.example.huihui.ui;

final class BankCardPageChangeListener
	implements android.support.v4.view.ViewPager.OnPageChangeListener
{

	public final void onPageScrollStateChanged(int state)
	{
	}

	public final void onPageScrolled(int position, float arg1, int arg2)
	{
	}

	public final void onPageSelected(int position)
	{
		activity.currentIndex = position;
	}

	private BankCardPageChangeListener(GetCashActivity getcashactivity)
	{
		activity = getcashactivity;
	}

	BankCardPageChangeListener(GetCashActivity getcashactivity, byte marker)
	{
		this(getcashactivity);
	}

	final GetCashActivity activity;
}
