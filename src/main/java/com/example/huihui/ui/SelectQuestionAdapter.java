/*
 * Adapter that shows SelectQuestionActivity's questions JSON array, one row per element, each
 * row's text taken from that element's "Question" field.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class SelectQuestionAdapter extends BaseAdapter {
	
	final SelectQuestionActivity activity;
	
	private Context context;

	private SelectQuestionAdapter(SelectQuestionActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	// 供SelectQuestionActivity创建实例
	SelectQuestionAdapter(SelectQuestionActivity activity, Context context, byte flag) {
		this(activity, context);
	}
	
	@Override
	public final int getCount() {
		return this.activity.questions.length();
	}
	
	@Override
	public final Object getItem(int position) {
		// A JSON error is logged under the activity tag and the item comes back as null.
		try {
			return this.activity.questions.get(position);
		} catch (JSONException ex) {
			Log.e(SelectQuestionActivity.tag, "", ex);
		}
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		JSONObject question = null;

		// If the element is missing or not an object, the error is logged before any inflation and
		// v is returned as passed in.
		try {
			question = this.activity.questions.getJSONObject(position);
			if (v == null) {
				LayoutInflater vi = LayoutInflater.from(this.context);
				// A new row is inflated only when no recycled view is given.
				v = vi.inflate(R.layout.search_list_item, null);
			}
			TextView text = (TextView) v.findViewById(R.id.text1);
			text.setText(question.getString("Question"));
		} catch (JSONException ex) {
			Log.e(SelectQuestionActivity.tag, "", ex);
		}

		return v;
	}
}
