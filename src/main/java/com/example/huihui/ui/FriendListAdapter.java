/*
 * List adapter over two JSON arrays held by NewFriends. Rows for friendsArray come first and rows
 * for requestArray follow, so each position is mapped to an array by comparing it with
 * friendsArray's length. Friend rows show a photo and a 同意 button. Request rows hide the photo and
 * show a 添加 button. Each button gets an InviteOptionClickListener bound to its position. The
 * arrays are read from NewFriends on every call, so the load tasks only replace them and notify.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;

/**
 * 好友列表适配器
 */
final class FriendListAdapter extends BaseAdapter {
	public FriendListAdapter(NewFriends friends, Context context) {
		this.friends = friends;
		this.context = context;
	}

	@Override
	public int getCount() {
        // Both arrays must be non-null whenever the list asks for its size, because length() is
        // called on each.
        return this.friends.friendsArray.length() + this.friends.requestArray.length();
    }

	@Override
	public Object getItem(int position) {
		try {
			// Example: with 3 friends and 2 requests, position 4 maps to requestArray index 4 - 3
			// = 1.
			return (position < this.friends.friendsArray.length()) ?
                    this.friends.friendsArray.get(position) :
                    this.friends.requestArray.get(position - this.friends.friendsArray.length());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
		try {
            if (position < this.friends.friendsArray.length()) {
                // The row's JSON object is stored in a field on NewFriends, not a local, and the
                // binding code below reads it from there.
                this.friends.friendObject = this.friends.friendsArray.getJSONObject(position);
            } else {
                this.friends.requestObject = this.friends.requestArray.getJSONObject(position - this.friends.friendsArray.length());
            }
            if (convertView == null) {
				holder = new ViewHolder();
				// Inflated with a null parent, so the root's layout params from the XML are not
				// applied against the ListView.
				convertView = LayoutInflater.from(this.context).inflate(R.layout.new_friends_item,
						null);
				holder.option = (Button) convertView.findViewById(R.id.btnOption);
				holder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
				holder.nickName = (TextView) convertView.findViewById(R.id.txtNickName);
				holder.phone = (TextView) convertView.findViewById(R.id.txtPhone);
				holder.realName = (TextView) convertView.findViewById(R.id.txtRealName);
				convertView.setTag(holder);
			} else {
				// A recycled row reuses its cached views. Every view is set again below because
				// the row may last have shown the other kind.
				holder = (ViewHolder) convertView.getTag();
			}
            // Friend rows read PhoneNumber and RealName, while request rows read Phone and Name,
            // because the two arrays use different field names.
            if (position < this.friends.friendsArray.length()) {
                holder.picture.setVisibility(View.VISIBLE);
                holder.option.setText("同意");
                holder.nickName.setText(this.friends.friendObject.getString("NickName"));
                holder.phone.setText(this.friends.friendObject.getString("PhoneNumber"));
                holder.realName.setText("来自城与城会员：" + this.friends.friendObject.getString("RealName"));
                holder.picture.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader2.getInstance(this.friends.activity).displayImage(holder.picture,
                        this.friends.friendObject.getString("PhotoUrl"), R.drawable.invite_reg_no_photo);
            } else {
                holder.picture.setVisibility(View.GONE);
                holder.option.setText("添加");
                holder.nickName.setText(this.friends.requestObject.getString("NickName"));
                holder.phone.setText(this.friends.requestObject.getString("Phone"));
                holder.realName.setText("手机联系人：" + this.friends.requestObject.getString("Name"));
            }
            // A new listener on every bind keeps the captured position correct for recycled rows.
            holder.option.setOnClickListener(new InviteOptionClickListener(this, position));
		} catch (JSONException e) {
			// A malformed entry is only logged, and the row is returned as far as it was filled.
			e.printStackTrace();
		}
		return convertView;
	}

    private final Context	context;
    final NewFriends friends;
}
