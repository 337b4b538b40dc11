/*
 * Shows the user's own dynamic feed in a pull-to-refresh list whose header holds the avatar, the
 * nickname and a cover background image. onCreate builds the header, sizes the cover to half the
 * screen width, then starts DynamicConfigTask and the page-1 request. Refresh and load-more change
 * the page counter and reload through LoadDynamicListTask. A new cover comes from takePhoto or
 * pickPhoto, whose results return through onActivityResult as request codes 1001, 1002 and 1003,
 * and a finished crop file starts AddDynamicConfigTask. Pressing back resets the FriendDynamic
 * instance to page 1 and reloads it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.huihui.adapter.DynamicAdapter;
import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.layout.SildingFinishLayout;
import com.example.huihui.util.RoundImageView;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import java.io.File;

/**
 * 朋友圈的用户动态列表
 *
 */
public class MyDynamic extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {

    Activity context = this;
    /**
     * Page number sent to LoadDynamicListTask; onRefresh sets it back to 1 and each onLoadMore
     * adds 1.
     */
    int page = 1;

    //我的实际缓存目录
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir";
    /**
     * Target of the 480 by 240 crop, used both by the gallery path and by the crop that follows a
     * camera shot.
     */
    public static final String CONFIG_IMAGE_PATH = CACHE_DIR + "/dynamic_config.jpg";
    /**
     * Full-size camera output, written first and then cropped into CONFIG_IMAGE_PATH.
     */
    public static final String NORMAL_IMAGE_PATH = CACHE_DIR + "/dynamic_Nomal.jpg";

    LinearLayout noDynamicLayout;

    RoundImageView logoView;
    ImageView backgroundView;
    TextView nickNameView;
    XListView listView;
    DynamicAdapter adapter;
    private LinearLayout shareLayout;
    /**
     * Instance returned by FriendDynamic.getInstance(); onBackPressed resets its pageIndex and
     * reloads it.
     */
    FriendDynamic friendDynamicData;
    TextView titleView;
    DynamicPhotoPopup headerData;

    /**
     * cropFile is what onActivityResult checks before uploading, cameraFile is the crop input
     * after a camera shot, and imagePath is whichever of the two paths was set last.
     */
    File cropFile;
    File cameraFile;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.friend_dynamic);

        initTitleBar();

        ImageButton btnTopBack = (ImageButton) findViewById(R.id.btnTopBack);
        btnTopBack.setOnClickListener(new DynamicBackClickListener(this));

        //添加滑动
        SildingFinishLayout slidebg = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);

        slidebg.setOnSlidingFinishListener(new DynamicCloseListener(this));

        friendDynamicData = FriendDynamic.getInstance();

        // The header is inflated without a parent and joins the list through addHeaderView, so it
        // scrolls together with the feed items.
        View header = LayoutInflater.from(this).inflate(R.layout.friend_dynamic_first_item, null);
        titleView = (TextView) findViewById(R.id.txtTitle);
        nickNameView = (TextView) header.findViewById(R.id.nickName);
        logoView = (RoundImageView) header.findViewById(R.id.iv_logo);
        logoView.setOnClickListener(new DynamicMessageClickListener(this));
        backgroundView = (ImageView) header.findViewById(R.id.iv_background);

        //通过方法动态设置背景图的高度
        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        RelativeLayout.LayoutParams bkLayoutParams = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        // Half the screen width gives the cover a 2:1 shape, the same ratio the crop requests use;
        // a 1080-pixel-wide screen gives a 540-pixel-high cover.
        bkLayoutParams.height = screenWidth / 2;
        backgroundView.setLayoutParams(bkLayoutParams);
        backgroundView.setOnClickListener(new DynamicMenuClickListener(this));
        shareLayout = (LinearLayout) header.findViewById(R.id.lv_share);
        shareLayout.setVisibility(View.GONE);
        noDynamicLayout = (LinearLayout) findViewById(R.id.layout_nodynamic);
        listView = (XListView) findViewById(R.id.listView_record);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        adapter = new DynamicAdapter(this);
        listView.setRefreshListener(this);
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Both the configuration task and the page-1 list request are started from onCreate.
        new DynamicConfigTask(this).execute("");
        //获取朋友圈动态列表
        loadDynamicList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onRefresh() {
        // The pull indicators are closed before the request starts, and page goes back to 1 so the
        // feed reloads from its first page.
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        page = 1;
        loadDynamicList();
    }

    /**
     * 上拉加载
     */
    @Override
    public final void onLoadMore() {
        // Starting from page 1, one pull up requests page 2, the next one page 3, and so on;
        // nothing here caps the count.
        listView.finishLoadMore();
        page = page + 1;
        loadDynamicList();
    }

    private void loadDynamicList() {
        // The page number is passed to the task as its single string argument.
        new LoadDynamicListTask(this).execute(new String[] { String.valueOf(page) });
    }

    /**
     * 拍照
     */
    void takePhoto() {
        // Without an SD card there is nowhere to write the photo, so the user only gets a toast.
        if (!SdCardUtil.hasSdCard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
        } else {
            imagePath = NORMAL_IMAGE_PATH;
            // Creates the cache folder when missing and deletes any earlier photo, so the camera
            // writes a fresh file at the same path.
            File file = new File(CACHE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }

            cameraFile = new File(imagePath);
            if (cameraFile.exists()) {
                cameraFile.delete();
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            // Request code 1001 marks a camera result in onActivityResult.
            startActivityForResult(cameraIntent, 1001);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }

    /**
     * 从相册选择图片并裁剪
     */
    void pickPhoto() {
        // The gallery picker is asked to crop directly into cropFile as a 2:1, 480 by 240 JPEG,
        // with return-data false so the image comes back as a file instead of inside the result
        // intent.
        imagePath = CONFIG_IMAGE_PATH;
        File file = new File(CACHE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        cropFile = new File(imagePath);
        if (cropFile.exists()) {
            cropFile.delete();
        }
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        pickIntent.putExtra("crop", "true");
        pickIntent.putExtra("aspectX", 2);
        pickIntent.putExtra("aspectY", 1);
        pickIntent.putExtra("outputX", 480);
        pickIntent.putExtra("outputY", 240);
        pickIntent.putExtra("scale", true);
        pickIntent.putExtra("return-data", false);
        pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        pickIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        pickIntent.putExtra("noFaceDetection", true); // no face detection
        // Request code 1002 marks a gallery-plus-crop result, which onActivityResult uploads
        // without a second crop.
        startActivityForResult(pickIntent, 1002);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * 选择照片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Camera path: a cancelled shot returns at once; otherwise the photo in cameraFile is sent
        // to the crop action with the same 2:1, 480 by 240 settings as pickPhoto, and its result
        // comes back as 1003.
        if (1001 == requestCode) {
            if (Activity.RESULT_OK != resultCode) {
                return;
            }
            // 调用相机拍照后，裁剪图片
            if (cameraFile != null && cameraFile.exists()) {
                Uri uri = Uri.fromFile(cameraFile);
                imagePath = CONFIG_IMAGE_PATH;
                File file = new File(CACHE_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The old crop file is deleted first, so the exists check on the result passes
                // only for a file written by this crop.
                cropFile = new File(imagePath);
                if (cropFile.exists()) {
                    cropFile.delete();
                }
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(uri, "image/*");
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("aspectX", 2);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("outputX", 480);
                cropIntent.putExtra("outputY", 240);
                cropIntent.putExtra("scale", true);
                cropIntent.putExtra("return-data", false);
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                cropIntent.putExtra("noFaceDetection", true); // no face detection
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));

                startActivityForResult(cropIntent, 1003);
            }
        }

        // Gallery path: the picker already cropped the image, so an existing cropFile goes
        // straight to the upload task.
        if (1002 == requestCode) {
            if (Activity.RESULT_OK != resultCode) {
                return;
            }
            if (cropFile != null && cropFile.exists()) {
                // 上传图片更换背景
                new AddDynamicConfigTask(this).execute("");
            }
        }

        //相机拍照后裁剪成功
        if (1003 == requestCode && resultCode == RESULT_OK && cropFile != null && cropFile.exists()) {
            // 上传图片更换背景
            new AddDynamicConfigTask(this).execute("");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a slide out to the right.
        overridePendingTransition(0, R.anim.base_slide_right_out);
        // 刷新个人动态
        friendDynamicData.pageIndex = 1;
        friendDynamicData.loadDynamics();
    }
}
