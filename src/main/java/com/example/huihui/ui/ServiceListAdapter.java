/*
 * Lists the services held in SelectSvcActivity.services, showing each entry's "SvcName" in a
 * search_list_item row. It reads the activity's array on every call, so after AdServiceLoadTask
 * replaces that field, notifyDataSetChanged is enough to show the new data.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;

final class ServiceListAdapter extends BaseAdapter {
  private Context context;
  final SelectSvcActivity activity;

  private ServiceListAdapter(SelectSvcActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  ServiceListAdapter(SelectSvcActivity activity, Context context, byte ignored) {
    this(activity, context);
  }

  @Override
  public final int getCount() {
    // services must be set before the list queries the adapter; AdServiceLoadTask attaches this
    // adapter only after filling it.
    return activity.services.length();
  }

  @Override
  public final Object getItem(int i) {
    try {
      return activity.services.get(i);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }

  @Override
  public final long getItemId(int itemId) {
    return itemId;
  }

  @Override
  public final View getView(int itemId, View convertView, ViewGroup v) {
    JSONObject object;
    try {
      // A non-object entry skips inflation and text and returns convertView as passed in. A
      // missing SvcName leaves the row's text as it was.
      object = activity.services.getJSONObject(itemId);
      if (null == convertView) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        convertView = layoutInflater.inflate(R.layout.search_list_item, null);
      }

      try {
        ((TextView) convertView.findViewById(R.id.text1)).setText(object.getString("SvcName"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
    }

    return convertView;
  }
}
