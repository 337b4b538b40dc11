/*
 * Opens the target of a shared item in a chat bubble. When type is PRO it opens
 * MerchantGoodsDetail for the product id stored on the message; otherwise it opens
 * ShareWebActivity with the given title and the message's shareString as the url. All values reach
 * the screens as name-value pairs through ActivityLauncher.
 */
package com.example.huihui.chat.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.ShareWebActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ProductShareClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final String type;
    private final EMMessage message;
    private final String logo;
    private final String title;

    ProductShareClickListener(ChatAdapter adapter, String type, EMMessage message,
            String logo, String title) {
        this.owner = adapter;
        this.type = type;
        this.message = message;
        this.logo = logo;
        this.title = title;
    }

    public void onClick(View v) {
        // type.equals is called on the field, so type must not be null; message attributes are
        // read with a null default and may pass null values on to the screens.
        if (type.equals("PRO")) {
            // The m_FromDPId attribute picks the form: "2" sends infokey 1 with the shop id from
            // the merchatShopId attribute, while any other value, or none, sends infokey 2 with an
            // empty shop id.
            if ("2".equals(message.getStringAttribute("m_FromDPId", null))) {
                BasicNameValuePair infokey = new BasicNameValuePair("infokey", "1");
                BasicNameValuePair merchantGoodsId = new BasicNameValuePair("merchantGoodsId",
                        message.getStringAttribute("m_productId", null));
                BasicNameValuePair merchantShopId = new BasicNameValuePair("merchantShopId",
                        message.getStringAttribute("merchatShopId", null));
                // The local variable logo shadows the field, so this.logo is needed to read the
                // constructor value; the same holds for title below.
                BasicNameValuePair logo = new BasicNameValuePair("logo", this.logo);
                ActivityLauncher.startWithParams(owner.activity, MerchantGoodsDetail.class, new NameValuePair[]{infokey,
                        merchantGoodsId, merchantShopId, logo});
            } else {
                BasicNameValuePair infokey = new BasicNameValuePair("infokey", "2");
                BasicNameValuePair merchantGoodsId = new BasicNameValuePair("merchantGoodsId",
                        message.getStringAttribute("m_productId", null));
                BasicNameValuePair merchantShopId = new BasicNameValuePair("merchantShopId",
                        "");
                BasicNameValuePair logo = new BasicNameValuePair("logo", this.logo);
                ActivityLauncher.startWithParams(owner.activity, MerchantGoodsDetail.class, new NameValuePair[]{infokey,
                        merchantGoodsId, merchantShopId, logo});
            }
            return;
        } else {
            // For any type other than PRO, the title comes from the constructor and the url from
            // the shareString attribute, which is null when the message lacks it.
            String shareString = message.getStringAttribute("shareString", null);
            BasicNameValuePair title = new BasicNameValuePair("title", this.title);
            BasicNameValuePair url = new BasicNameValuePair("url", shareString);
            ActivityLauncher.startWithParams(owner.activity, ShareWebActivity.class, new NameValuePair[]{
                    title, url});
        }
    }
}
