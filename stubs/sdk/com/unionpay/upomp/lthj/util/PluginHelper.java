// Stand-in for the UnionPay card payment plug-in: no payment can be made here, so every payment answers unpaid.
package com.unionpay.upomp.lthj.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class PluginHelper {
    /** Answers the caller's handler as the plug-in does, with a response that is not a success (0000). */
    public static void LaunchPlugin(Activity activity, Handler handler, Bundle bundle) {
        String response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp><respCode>9999</respCode>"
                + "<respDesc>未支付</respDesc></upomp>";
        handler.sendMessage(handler.obtainMessage(0, response.getBytes()));
    }
}
