/*
 * Hosts a tab that loads payment records in the background and shows a progress bar while loading.
 * Once the activity is ready it looks up the tab_pay_no and tab_pay_all fragments by id, wires the
 * refresh button and starts the first load. NoPaymentLoadTask reads the fields activity,
 * progressBar, paymentFragment and noPaymentFragment directly, so they must be set in
 * onActivityCreated before any load runs.
 */
package com.example.huihui.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.example.huihui.ui.R;

public class NoPaymentFragment extends Fragment {
	static String logTag = "NoPaymentFragment";

	ProgressBar progressBar;   //进度条

	FragmentActivity activity; //activity
	
	PaymentFragment paymentFragment;
	NoPaymentFragment noPaymentFragment;
	
	private boolean dataLoaded = false;
	/**
	 * Does nothing until onActivityCreated has set dataLoaded, so an early call starts no task
	 * before the views and activity fields exist.
	 */
	public final void loadRecords() {
		if (dataLoaded) {
			NoPaymentLoadTask noPaymentLoadTask;
			noPaymentLoadTask = new NoPaymentLoadTask(this, (byte)0);
			noPaymentLoadTask.execute("");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View layout = inflater.inflate(R.layout.no_payment_layout, container, false);

		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		activity = this.getActivity();
		
		noPaymentFragment = (NoPaymentFragment)activity.getSupportFragmentManager().findFragmentById(R.id.tab_pay_no);
		paymentFragment = (PaymentFragment)activity.getSupportFragmentManager().findFragmentById(R.id.tab_pay_all);
		
		View layout = getView();

		progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.INVISIBLE);
		
		
		ImageButton refreshButton = (ImageButton) layout.findViewById(R.id.button_refresh);
		refreshButton.setOnClickListener(new NoPaymentRefreshListener(this));
		
		
		dataLoaded = true;		
		loadRecords();

	}
}
