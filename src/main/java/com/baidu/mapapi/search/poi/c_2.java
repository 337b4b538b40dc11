/*
 * Puts bitmaps carried in Message.obj onto image views, on the thread of this Handler's looper. A
 * message with what 1 sets the view held in PlaceCaterActivity.c. A message with what 2 sets the
 * entry of PlaceCaterActivity.q at index arg1. Any other what value is ignored, and so is any
 * message whose target is null.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class c_2 extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            i bitmap = (i) msg.obj;
            if (PlaceCaterActivity.c != null) {
                PlaceCaterActivity.c.setImageBitmap(bitmap.a());
            }
            break;
        case 2:
            bitmap = (i) msg.obj;
            if (PlaceCaterActivity.q != null) {
                // The lookup uses arg1 as the key, so the sender must put the row index there. An
                // index with no entry gives null, and that message is dropped.
                ImageView view = (ImageView) PlaceCaterActivity.q
                        .get(msg.arg1);
                if (view != null) {
                    view.setImageBitmap(bitmap.a());
                }
            }
            break;
        }
    }

}
