/*
 * Click handler that resets the shared photo-draft state (loaded count, cached photo files,
 * bitmaps, paths and position), then opens FriendDynamic with no parameters, using the parent
 * activity as the launch context.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;

final class FreshClearCacheListener
  implements View.OnClickListener
{
  final FreshActivity freshActivity;

  FreshClearCacheListener(FreshActivity owner)
  {
    this.freshActivity = owner;
  }

  public final void onClick(View view)
  {
    // reset the shared photo selection state before opening the dynamic page
    com.example.huihui.pic.DynamicDraft.loadedCount = 0;
    com.example.huihui.pic.PhotoFileUtil.clearCache();
    com.example.huihui.pic.DynamicDraft.bitmaps.clear();
    com.example.huihui.pic.DynamicDraft.paths.clear();
    com.example.huihui.pic.DynamicDraft.position = 0;
    com.example.huihui.util.ActivityLauncher.startWithParams(this.freshActivity.activity.getParent(), FriendDynamic.class, new NameValuePair[0]);
  }
}
