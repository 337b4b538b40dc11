// Stand-in for the Tencent WeChat SDK: a WeChat payment request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String extData;

    public int getType() {
        return 5;
    }
}
