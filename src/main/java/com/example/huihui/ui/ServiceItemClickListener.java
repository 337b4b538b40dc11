/*
 * Handles a pick in the template list dialog: it reads the chosen row's JSON from templateAdapter,
 * starts LoadTemplateDetailTask with its Key value and closes the dialog.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final ServiceBaseInfo base;
	private final Dialog dialog;

	ServiceItemClickListener(ServiceBaseInfo baseinfo, Dialog alertDialog) {
		this.base = baseinfo;
		this.dialog = alertDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		try {
			JSONObject templateObject = (JSONObject) base.templateAdapter.getItem(position);
			new LoadTemplateDetailTask(base).execute(new String[] { templateObject.getString("Key") });
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The dialog is dismissed even when the row has no Key and no task starts.
		dialog.dismiss();
	}
}
