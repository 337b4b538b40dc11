/*
 * Routes grid taps: the trailing add tile opens a PhotoPickPopup at the bottom centre of the main
 * view, and any poster opens the activity's operation menu for its position.
 */
package com.example.huihui.ui;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.pic.DynamicDraft;

final class PosterItemClickListener implements AdapterView.OnItemClickListener {
    final ServicePosterActivity activity;

    PosterItemClickListener(ServicePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int p, long id) {
        // Matches the adapter, where the index equal to the bitmap count is the add tile.
        if (p == DynamicDraft.bitmaps.size()) {
            // 弹出编辑窗口
            activity.posterPopup = new PhotoPickPopup(activity, activity.activity);

            // 显示窗口
            activity.posterPopup.showAtLocation((View) activity.findViewById(R.id.main),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置popupWindow显示的位置
        } else {
            Log.d(ServicePosterActivity.logTag, "arg:" + p);
            activity.showOperationMenu(p);
        }
    }
}
