// Stand-in for the Tencent QQ SDK (its obfuscated auth class): the app's QQ credentials; with no QQ app, no session is ever valid.
package com.tencent.connect.b;

import android.content.Context;

public class r {
    public static r a(String appId, Context context) {
        return new r();
    }

    /** The token that the share and user-info classes are built from. */
    public r a() {
        return this;
    }

    /** Whether a QQ session is valid. */
    public boolean b() {
        return false;
    }

    public void logout(Context context) {
    }
}
