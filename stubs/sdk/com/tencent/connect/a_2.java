// Stand-in for the Tencent QQ SDK (its obfuscated user-info class): with no QQ sign-in there is no user to describe; it answers cancelled.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.b.r;
import com.tencent.tauth.b_2;

public class a_2 {
    public a_2(Context context, r token) {
    }

    public void a(b_2 listener) {
        listener.a();
    }
}
