// Stand-in for the Baidu map SDK: a downloaded image that the SDK's image handler (c_2) shows.
package com.baidu.mapapi.search.poi;

import android.graphics.Bitmap;

final class i {
    private Bitmap bitmap;

    Bitmap a() {
        return bitmap;
    }
}
