package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.chat.activity.ChatActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FriendDetailChatListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailChatListener(FriendDetail paramFriendDetail)
  {
    this.friendDetail = paramFriendDetail;
  }

  public final void onClick(View paramView)
  {
    BasicNameValuePair localBasicNameValuePair = new BasicNameValuePair("userId", this.friendDetail.friendId);
    com.example.huihui.util.ActivityLauncher.startWithParams(this.friendDetail.activity, ChatActivity.class, new NameValuePair[] { localBasicNameValuePair });
  }
}
