/*
 * Shows another member's posts in a pull-to-refresh list whose header holds the nickname, avatar
 * and a cover image, and lets the user replace that cover. Creation starts one task for the cover
 * configuration and one for page 1 of the posts. Refresh resets the page to 1 and load-more
 * advances it, and both re-run the list task. A camera capture (request 1001) is followed by a
 * crop (request 1003), while a gallery pick (request 1002) crops in the picker. Either successful
 * crop starts DynamicConfigAddTask. pendingImagePath, cameraFile and cropFile are shared between
 * the static helpers and onActivityResult, so a result is handled only if the earlier call set the
 * matching file.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.huihui.adapter.DynamicAdapter2;
import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.util.RoundImageView;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import java.io.File;

public class OtherDynamic extends BaseActivity implements LoadListener {
    XListView listView;

    DynamicAdapter2 dynamicAdapter;

    TextView nickNameView;

    ImageView backgroundView;
    RoundImageView logoView;

    LinearLayout noDynamicLayout;

    Activity activity = this;

    String memberId;

    int pageNumber = 1;

    PhotoPickerPopup dynamicInfoLoader;

    TextView titleView;
    private LinearLayout shareLayout;

    /**
     * Resolved once, when the class loads, from the external storage root. Both image paths below
     * live in it, so each step recreates the directory if it no longer exists.
     */
    public static final String DYNAMIC_CACHE_DIR = Environment.getExternalStorageDirectory() + "/cityandcity" + "/CacheDir";

    public static final String CONFIG_IMAGE_PATH = DYNAMIC_CACHE_DIR + "/dynamic_config.jpg";

    public static final String NORMAL_IMAGE_PATH = DYNAMIC_CACHE_DIR + "/dynamic_Nomal.jpg";

    /**
     * Path of the image being produced. It is set to the camera path for a capture and switched to
     * the crop path before any crop.
     */
    String pendingImagePath;

    File cameraFile;

    File cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.friend_dynamic);
        this.initTitleBar();
        this.initBackButton();
        this.initHomeButton();

        View headerView = LayoutInflater.from(this).inflate(R.layout.friend_dynamic_first_item, null);

        memberId = getIntent().getStringExtra("memberId");

        titleView = (TextView) this.findViewById(R.id.txtTitle);

        nickNameView = (TextView) headerView.findViewById(R.id.nickName);

        logoView = (RoundImageView) headerView.findViewById(R.id.iv_logo);
        logoView.setOnClickListener(new FriendDetailClickListener(this));

        backgroundView = (ImageView) headerView.findViewById(R.id.iv_background);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        // The cast requires the cover's parent in the header layout to be a RelativeLayout. Height
        // is half the screen width, matching the 2:1 crop: a 1080 px wide screen gives a 540 px
        // tall cover.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backgroundView.getLayoutParams();
        params.height = (width / 2);
        backgroundView.setLayoutParams(params);

        backgroundView.setOnClickListener(new CoverPhotoClickListener(this));

        shareLayout = (LinearLayout) headerView.findViewById(R.id.lv_share);
        shareLayout.setVisibility(View.GONE);

        noDynamicLayout = (LinearLayout) this.findViewById(R.id.layout_nodynamic);

        listView = (XListView) findViewById(R.id.listView_record);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);

        dynamicAdapter = new DynamicAdapter2(this, listView);
        listView.setRefreshListener(this);
        // The header is added before setAdapter, an order ListView required on older platform
        // versions.
        listView.addHeaderView(headerView);
        listView.setAdapter(dynamicAdapter);

        // The cover configuration and the first page of posts are requested separately, both keyed
        // by the member id from the intent.
        new DynamicConfigLoadTask(this).execute(new String[] { memberId });

        loadDynamics();
    }

    private void loadDynamics() {
        // pageNumber is sent as text, so callers set it before calling and the request fetches
        // exactly that page.
        new DynamicListTask(this).execute(new String[] { memberId, String.valueOf(pageNumber) });
    }

    // Takes a photo with the camera into the cache directory; the result is cropped afterwards.
    static void takePhoto(OtherDynamic dynamic) {
        // Capture writes its output to external storage, so without an SD card only a toast is
        // shown and no request is started.
        if (!SdCardUtil.hasSdCard()) {
            Toast.makeText(dynamic.getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
        } else {
            dynamic.pendingImagePath = NORMAL_IMAGE_PATH;
            File dynmaicCacheDir = new File(DYNAMIC_CACHE_DIR);
            if (!dynmaicCacheDir.exists()) {
                dynmaicCacheDir.mkdirs();
            }
            dynamic.cameraFile = new File(dynamic.pendingImagePath);
            if (dynamic.cameraFile.exists()) {
                // Any old file is removed so that the existence check in onActivityResult reflects
                // only this capture.
                dynamic.cameraFile.delete();
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // With EXTRA_OUTPUT the camera writes the full-size image to this file instead of
            // returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dynamic.cameraFile));
            dynamic.startActivityForResult(intent, 1001);
            dynamic.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }

    // Picks an image from the gallery and lets the picker crop it to 2:1.
    static void pickFromAlbum(OtherDynamic dynamic) {
        // This path has no SD card check and writes the cropped result straight to the crop file.
        dynamic.pendingImagePath = CONFIG_IMAGE_PATH;
        File dynmaicCacheDir = new File(DYNAMIC_CACHE_DIR);
        if (!dynmaicCacheDir.exists()) {
            dynmaicCacheDir.mkdirs();
        }
        dynamic.cropFile = new File(dynamic.pendingImagePath);
        if (dynamic.cropFile.exists()) {
            dynamic.cropFile.delete();
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        // 480 by 240 keeps the 2:1 ratio set by aspectX and aspectY, which matches the cover
        // height of half its width.
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 240);
        intent.putExtra("scale", true);
        // With return-data false the cropper writes to the EXTRA_OUTPUT file rather than returning
        // a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dynamic.cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        dynamic.startActivityForResult(intent, 1002);
        dynamic.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public final void onRefresh() {
        // Both indicators are closed at once, before the reload is sent, so the list stops showing
        // progress immediately.
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setHeaderTime("刚刚");
        // Resetting to page 1 makes the request fetch the first page again.
        pageNumber = 1;
        loadDynamics();
    }

    @Override
    public final void onLoadMore() {
        listView.finishLoadMore();
        // The page is bumped before loading, so after the first page a load-more requests page 2.
        pageNumber++;
        loadDynamics();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code is checked in its own if, so only the matching branch acts. A result
        // that isn't OK returns early.
        if (1001 == requestCode) {
            if (resultCode != RESULT_OK)
                return;
            if (cameraFile != null && cameraFile.exists()) {
                Uri pictureUri = Uri.fromFile(cameraFile);
                // The capture is cropped into the separate config file, leaving the camera file as
                // the crop source.
                pendingImagePath = CONFIG_IMAGE_PATH;

                File dynmaicCacheDir = new File(DYNAMIC_CACHE_DIR);
                if (!dynmaicCacheDir.exists()) {
                    dynmaicCacheDir.mkdirs();
                }

                cropFile = new File(pendingImagePath);
                if (cropFile.exists()) {
                    cropFile.delete();
                }

                // The cropped 480 by 240 JPEG comes back under request 1003 and is handled at the
                // end of this method.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(pictureUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 2);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 480);
                intent.putExtra("outputY", 240);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", false);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
                startActivityForResult(intent, 1003);
            }
        }

        if (1002 == requestCode) {
            if (resultCode != RESULT_OK)
                return;
            // The picker already cropped into cropFile, so the file existing is enough to start
            // the add task. The task is passed an empty string as its only parameter.
            if (cropFile != null && cropFile.exists()) {
                new DynamicConfigAddTask(this).execute("");
            }
        }

        // Same handling as for 1002, written as one condition.
        if (1003 == requestCode && resultCode == RESULT_OK && cropFile != null && cropFile.exists()) {
            new DynamicConfigAddTask(this).execute("");
        }

    }
}
