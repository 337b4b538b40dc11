/*
 * Auto-scrolls two pagers on the NativeActivity by handling delayed messages: message 1 advances
 * merchantPager through adViews and message 2 advances platformPager through thumbViews. Each
 * handled message posts itself again 2000 ms later, so one initial send starts a loop that keeps
 * that pager moving every two seconds.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;

final class BannerScrollHandler extends Handler {
    final NativeActivity activity;
    BannerScrollHandler(NativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int updateCount = 0;
        int currentPosition = 0;
        int nextPosition = 0;
        switch (msg.what) {
            case 1:
                updateCount = activity.adViews.size();
                currentPosition = activity.merchantPager.getCurrentItem();
                // Wraps to the first page after the last one. With 3 views, position 2 gives 2 + 1
                // == 3, so the next page is 0; otherwise the pager steps forward by one.
                nextPosition = (currentPosition + 1 == updateCount)
                        ? 0
                        : currentPosition + 1;
                activity.merchantPager.setCurrentItem(nextPosition, true);
                sendEmptyMessageDelayed(1, 2000);
                break;
            case 2:
                updateCount = activity.thumbViews.size();
                currentPosition = activity.platformPager.getCurrentItem();
                nextPosition = (currentPosition + 1 == updateCount)
                        ? 0
                        : currentPosition + 1;
                activity.platformPager.setCurrentItem(nextPosition, true);
                sendEmptyMessageDelayed(2, 2000);
                break;
        }
    }
}
