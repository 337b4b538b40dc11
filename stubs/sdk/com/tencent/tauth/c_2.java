// Stand-in for the Tencent QQ SDK (its obfuscated entry, the QQ client): no QQ app is here, so sign-in and shares never succeed; each answers cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class c_2 {
    public static c_2 a(String appId, Context context) {
        return new c_2();
    }

    /** Sign-in. */
    public int a(Activity activity, String scope, b_2 listener, String appId, String target, String state) {
        listener.a();
        return -1;
    }

    public int a(Activity activity, String scope, IUiListener listener, String appId, String target, String state) {
        listener.onCancel();
        return -1;
    }

    /** Share to Qzone. */
    public void a(Activity activity, Bundle params, b_2 listener) {
        listener.a();
    }

    public void a(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }
}
