// Stand-in for the Baidu map SDK: its start-up call keeps the application, on whose geocoder the searches stand; there is no map engine to start here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
