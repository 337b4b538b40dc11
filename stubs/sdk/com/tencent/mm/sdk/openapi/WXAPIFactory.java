// Stand-in for the Tencent WeChat SDK: no WeChat app is here, so no request reaches it: each is refused, and no sign-in or payment succeeds.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NoWeChatApi();
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi();
    }

    private static final class NoWeChatApi implements IWXAPI {
        public boolean registerApp(String appId) {
            return false;
        }

        public boolean sendReq(BaseReq req) {
            return false;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        public boolean isWXAppInstalled() {
            return false;
        }
    }
}
