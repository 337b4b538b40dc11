// Stand-in for the Tencent QQ SDK (its obfuscated share class): no QQ app is here, so a share never succeeds; it answers cancelled.
package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.b.r;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.b_2;

public class a_2 {
    public a_2(Context context, r token) {
    }

    public void a(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    public void a(Activity activity, Bundle params, b_2 listener) {
        listener.a();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        a(activity, params, listener);
    }
}
