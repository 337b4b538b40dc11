/*
 * Opens the MyMenuOrderList screen on click, passing five values read from the owning
 * ActivityCloudMenuList as named parameters through ActivityLauncher.startWithParams.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CloudMenuOrderClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Owning list screen; its fields are read when the click happens, not when the listener is
     * built, so later changes to them are picked up.
     */
    final ActivityCloudMenuList menuList;

    CloudMenuOrderClickListener(ActivityCloudMenuList activitycloudmenulist)
    {
        super();
        menuList = activitycloudmenulist;
    }

    public final void onClick(View v)
    {
        BasicNameValuePair modeType = new BasicNameValuePair("ModelType", menuList.modelType);
        BasicNameValuePair waimai = new BasicNameValuePair("IsZCWaiMai", menuList.isZcWaiMai);
        BasicNameValuePair shopId = new BasicNameValuePair("shopId", menuList.mctShopId);
        BasicNameValuePair merchantId = new BasicNameValuePair("merchantId", menuList.merchantId);
        BasicNameValuePair selectSeat = new BasicNameValuePair("IsSelectSeat", menuList.isSelectSeat);
        // Starts from menuList.activity rather than menuList itself; the pairs go in the order
        // shopId, merchantId, IsZCWaiMai, ModelType, IsSelectSeat.
        ActivityLauncher.startWithParams(menuList.activity, com.example.huihui.ui.MyMenuOrderList.class, new NameValuePair[] { shopId, merchantId, waimai, modeType, selectSeat });
    }
}
