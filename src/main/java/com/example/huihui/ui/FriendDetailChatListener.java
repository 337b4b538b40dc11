/*
 * Click handler that opens ChatActivity for the friend shown on the detail screen, passing the
 * screen's friendId as the single "userId" parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.chat.activity.ChatActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FriendDetailChatListener
  implements View.OnClickListener
{
  final FriendDetail friendDetail;

  FriendDetailChatListener(FriendDetail owner)
  {
    this.friendDetail = owner;
  }

  public final void onClick(View view)
  {
    com.example.huihui.util.ActivityLauncher.startWithParams(this.friendDetail.activity, ChatActivity.class, new NameValuePair[] { new BasicNameValuePair("userId", this.friendDetail.friendId) });
  }
}
