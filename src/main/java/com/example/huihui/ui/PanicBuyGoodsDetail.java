/*
 * Detail screen for one flash-sale item, identified by the merchantGoodsId extra. Creation binds
 * the views and attaches listeners for calling, the shop address, buying, sharing and a token
 * button. It then sets up sharing API handles and starts two tasks with the goods id, one for the
 * item and one for its shop. Package-level static helpers take this activity as an argument: they
 * fill the image carousel through setupCircleIndicator, build the list of other goods, and run
 * sharing on background threads. Dialing and map navigation go through showCallDialog and
 * openMapNavigation.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.control.CustomViewPager;
import com.example.huihui.layout.SlideImageHelper;
import com.example.huihui.util.ImageLoader2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanicBuyGoodsDetail extends com.example.huihui.ui.BaseActivity {
    TextView goodsNameView;
    TextView priceNowView;
    TextView priceOldView;
    TextView soldNumView;
    TextView endTimeView;
    TextView shopNameView;
    TextView shopAddressView;
    TextView shopOpenTimeView;
    TextView askTelView;
    TextView introductionView;
    TextView explainView;
    TextView noOtherGoodsView;
    TextView buyRoleView;
    TextView howUseView;
    private ImageButton callButton;
    private LinearLayout shopAddressLayout;
    LinearLayout keyListLayout;
    private CustomViewPager imageSlidePager;
    private Button buyNowButton;
    private Button shareButton;
    SharePopupWindow payHelper;
    Activity activity = this;
    CountdownTimer shareHelper;
    private Button tokenButton;
    /**
     * Must be filled before setupCircleIndicator runs, because its size sets the number of dots
     * and pager pages.
     */
    ArrayList<ImageView> imageViews = null;
    private ViewGroup circleImagesLayout = null;
    ImageView[] circleDots = null;
    String merchantGoodsId;
    String shopPhone;
    SlideImageHelper indicatorHelper = null;
    JSONObject goodsInfo;
    JSONObject shopInfo;
    int currentPage = 0;

    String phoneNumber;
    private com.tencent.connect.b.r tencentConnectApi;
    com.tencent.tauth.c_2 tencentAuthApi;
    IWXAPI wxApi;
    com.tencent.connect.c.a_2 qqShare = null;

    /**
     * One dot is made per image, but dots are added to the layout only when there is more than one
     * image. Example: 3 images give 3 visible dots, while 1 image gives a dot kept in circleDots
     * but never shown.
     */
    final void setupCircleIndicator() {
        int totalPages = imageViews.size();
        circleDots = new ImageView[totalPages];
        indicatorHelper = new SlideImageHelper(activity);
        indicatorHelper.setDotCount(totalPages);
        for (int i = 0; i < totalPages; i++) {
            circleDots[i] = this.indicatorHelper.createDot(i);
            if (totalPages > 1) {
                circleImagesLayout.addView(this.indicatorHelper.wrapView(circleDots[i]));
            }
        }
        // The pager adapter and page listener are attached last, after circleDots has been filled.
        imageSlidePager.setAdapter(new ImagePagerAdapter(this));
        imageSlidePager.setOnPageChangeListener(new BannerPageChangeListener(this, (byte) 0));
    }

    static void doShareToQQ(PanicBuyGoodsDetail detail, Bundle params) {
        // The share call runs on a new thread instead of the UI thread, and this method returns
        // without waiting for it.
        new Thread(new PanicBuyRunnable(detail, params)).start();
    }

    // Fills the panel with one clickable row per other goods item.
    static void showOtherGoods(PanicBuyGoodsDetail detail, JSONArray goodsArray) {
        // Existing rows are removed first, so a second call replaces the list rather than
        // appending to it. A row whose JSON can't be read is skipped, and the rows around it are
        // still added.
        detail.keyListLayout.removeAllViews();
        for (int i = 0; i < goodsArray.length(); i++) {
            try {
                JSONObject goods = goodsArray.getJSONObject(i);
                View itemView = LayoutInflater.from(detail).inflate(R.layout.goods_other_item, null);
                ((LinearLayout) itemView.findViewById(R.id.lv_otherGoods)).setOnClickListener(new MerchantGoodsClickListener(detail, goods));
                ((TextView) itemView.findViewById(R.id.svcName)).setText(goods.getString("ServiceName"));
                detail.keyListLayout.addView(itemView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static void doShareToQzone(PanicBuyGoodsDetail detail, Bundle params) {
        new Thread(new ShareRunnable(detail, params)).start();
    }

    /**
     * imageViews is replaced with a one-image list, so setupCircleIndicator makes a single dot and
     * adds nothing to the indicator layout. The placeholder drawable shows until the image loads.
     */
    static void showSingleImage(PanicBuyGoodsDetail detail, String imageUrl) {
        detail.imageViews = new ArrayList<>();
        ImageView imageView = new ImageView(detail.activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2.getInstance(detail.activity).displayImage(imageView, imageUrl, R.drawable.invite_reg_no_photo);
        detail.imageViews.add(imageView);
        detail.setupCircleIndicator();
    }

    /**
     * A null prefix yields just the current time in milliseconds. Otherwise the millisecond count
     * is appended to the prefix, so "img" gives "img" followed by the digits.
     */
    static String appendTimestamp(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis())
                : prefix + System.currentTimeMillis();
    }

    /**
     * Dialing happens only in the positive button's listener, which is the one given the number.
     */
    public final void showCallDialog(final String phone) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("您确定要拨打电话？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialPhoneConfirmListener(this, phone));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.create().show();
    }

    public final void openMapNavigation(JSONObject shopMap) {
        try {
            String latitude = shopMap.getString("MapY");
            String longtitude = shopMap.getString("MapX");
            // geo URIs put latitude first, so MapY is used as latitude and MapX as longitude: MapY
            // 31.2 and MapX 121.5 give geo:31.2,121.5. If either key is missing, the exception is
            // printed and nothing is launched.
            Uri uri = Uri.parse("geo:" + latitude + "," + longtitude);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(i);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.panic_buying_goods_detail);
        this.initTitleBar();
        this.initBackButton();
        this.initHomeButton();
        goodsNameView = (TextView) findViewById(R.id.goodsName);
        priceNowView = (TextView) findViewById(R.id.price_now);
        priceOldView = (TextView) findViewById(R.id.price_old);
        shopNameView = (TextView) findViewById(R.id.shopName);
        shopAddressView = (TextView) findViewById(R.id.shopAddress);
        shopOpenTimeView = (TextView) findViewById(R.id.shopOpenTime);
        askTelView = (TextView) findViewById(R.id.askTel);
        introductionView = (TextView) findViewById(R.id.introdution);
        explainView = (TextView) findViewById(R.id.explain);
        noOtherGoodsView = (TextView) findViewById(R.id.txt_nootherGoods);
        soldNumView = (TextView) findViewById(R.id.soldNum);
        endTimeView = (TextView) findViewById(R.id.endTime);
        buyRoleView = (TextView) findViewById(R.id.buy_role);
        howUseView = (TextView) findViewById(R.id.how_use);
        callButton = (ImageButton) findViewById(R.id.btnCall);
        shopAddressLayout = (LinearLayout) findViewById(R.id.lv_shopAddress);
        keyListLayout = (LinearLayout) findViewById(R.id.key_list_panel);
        imageSlidePager = (CustomViewPager) findViewById(R.id.image_slide_page);
        circleImagesLayout = (ViewGroup) findViewById(R.id.layout_circle_images);
        buyNowButton = (Button) findViewById(R.id.btnBuyNow);
        shareButton = (Button) findViewById(R.id.btnShare);
        merchantGoodsId = getIntent().getStringExtra("merchantGoodsId");
        callButton.setOnClickListener(new PanicBuyClickListener(this));
        shopAddressLayout.setOnClickListener(new MerchantShopClickListener(this));
        buyNowButton.setOnClickListener(new PaymentCheckClickListener(this));
        shareButton.setOnClickListener(new SharePopupClickListener(this));
        tokenButton = (Button) this.findViewById(R.id.btnToken);
        tokenButton.setOnClickListener(new GetTokenClickListener(this));
        tencentConnectApi = com.tencent.connect.b.r.a("YOUR_QQ_APP_ID", getApplicationContext());
        qqShare = new com.tencent.connect.c.a_2(activity, tencentConnectApi.a());
        tencentAuthApi = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", this.getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        // The item and its shop are requested separately with the same goods id. A missing extra
        // passes null to both tasks.
        new PanicBuyInfoTask(this, (byte) 0).execute(merchantGoodsId);
        new ShopInfoTask(this, (byte) 0).execute(merchantGoodsId);

    }
}
