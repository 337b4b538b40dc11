/*
 * Sends the user's trimmed comment to the space share endpoint through ShareHuihuiSpaceTask. The
 * value of infoKey decides the dynamicType and which slots receive the goods, shop and URL values.
 */
package com.example.huihui.ui;

import android.view.View;

final class ShareHuihuiClickListener2 implements View.OnClickListener {
    final ShareHuihuiSpace space;

    ShareHuihuiClickListener2(ShareHuihuiSpace shareHuihuiSpace) {
        this.space = shareHuihuiSpace;
    }

    @Override
    public final void onClick(View view) {
        String comment = this.space.saySomeEdit.getText().toString().trim();
        // The array order must match postShare: serviceID, activityID, source, contents,
        // dynamicType, title, subTitle, webUrl, merchantShopID, dealId. For example, infoKey "1"
        // puts merchantGoodsId in serviceID, while "2" puts it in dealId. Any infoKey other than
        // 1, 2 or 3 starts no task.
        if (this.space.infoKey.equals("1")) {
            new ShareHuihuiSpaceTask(this.space, (byte) 0).execute(new String[]{this.space.merchantGoodsId, "", "诲诲", comment, "SvcShare", this.space.serviceName, this.space.serviceDetail, "", this.space.merchantShopId, ""});
        } else if (this.space.infoKey.equals("2")) {
            new ShareHuihuiSpaceTask(this.space, (byte) 0).execute(new String[]{"", "", "诲诲", comment, "DianPingShare", this.space.serviceName, this.space.serviceDetail, "", this.space.merchantShopId, this.space.merchantGoodsId});
        } else if (this.space.infoKey.equals("3")) {
            new ShareHuihuiSpaceTask(this.space, (byte) 0).execute(new String[]{"", "", "诲诲", comment, "WebViewShare", this.space.serviceName, this.space.serviceDetail, this.space.webUrl, "", ""});
        }
    }
}
