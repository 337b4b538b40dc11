/*
 * Lists the invitations in MyInviteFriend.inviteArray. It reads that shared field on every call,
 * so after LoadRelationListTask replaces the array, notifyDataSetChanged shows the new rows. Each
 * row reuses the child layout, hides its picture, and shows "InviteName" with a status label
 * chosen from "InviteStatus".
 */
package com.example.huihui.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

final class InviteAdapter extends BaseAdapter {

	InviteAdapter(MyInviteFriend friend, Context context) {
		this.friend = friend;
		this.context = context;
	}

	@Override
	public final int getCount() {
		// Reads friend.inviteArray directly; LoadRelationListTask assigns the array before it
		// attaches this adapter, so the count follows the latest load.
		return friend.inviteArray.length();
	}

	@Override
	public final Object getItem(int position) {
		Object obj = null;
		try {
			obj = friend.inviteArray.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JSONObject jsonObject;
		try {
			jsonObject = friend.inviteArray.getJSONObject(position);

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.child, null);
			}

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.iv_picture);
			TextView textView = (TextView) convertView
					.findViewById(R.id.realName);
			TextView statusView = (TextView) convertView
					.findViewById(R.id.status);
			// Visibility is set on every bind, not only on inflate, so a recycled row always has
			// the same layout.
			imageView.setVisibility(View.GONE);
			statusView.setVisibility(View.VISIBLE);
			textView.setText(jsonObject.getString("InviteName"));
			String status = jsonObject.getString("InviteStatus");
			// Only the exact value "Invitation" gets the first label; any other status, including
			// an unexpected one, gets the second.
			if (status.equals("Invitation")) {
				statusView.setText("邀请中");
			} else {
				statusView.setText("已过期");
			}
		} catch (JSONException e) {
			// A missing field leaves the row partly filled, and the row is still returned.
			Log.e(MyInviteFriend.TAG, "", e);
		}

		return convertView;
	}

	private MyInviteFriend friend;
	private Context context;
}
