/*
 * On publish, writes a small and a middle scaled copy of every draft bitmap to disk and fills
 * DynamicDraft with big, middle and small paths plus a cover flag string per poster. It then
 * checks the draft and starts ServiceAddTask, which reads these lists by index.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.example.huihui.pic.DynamicDraft;

final class PublishClickListener2 implements View.OnClickListener {
    final ServicePosterActivity activity;

    PublishClickListener2(ServicePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Rebuilt on each click so every index matches the current bitmaps list.
        DynamicDraft.bigPaths.clear();
        DynamicDraft.middlePaths.clear();
        DynamicDraft.smallPaths.clear();
        DynamicDraft.frontCoverFlags.clear();

        for (int i = 0; i < DynamicDraft.bitmaps.size(); i++) {
            final Bitmap bmpOriment = DynamicDraft.bitmaps.get(i);
            // Small copies are 105x65 and middle copies 223x139, named by index, e.g. poster 0 is
            // saved as smallImagePath plus 0.jpg.
            final Bitmap bmpForSmall = ServicePosterActivity.scaleBitmap(bmpOriment, 105, 65);
            // 保存缩略小图
            ServicePosterActivity.saveBitmap(bmpForSmall, ServicePosterActivity.smallImagePath + i + ".jpg");
            DynamicDraft.smallPaths.add(ServicePosterActivity.smallImagePath + i + ".jpg");
            final Bitmap bmpForMiddle = ServicePosterActivity.scaleBitmap(bmpOriment, 223, 139);
            // 保存中图
            ServicePosterActivity.saveBitmap(bmpForMiddle, ServicePosterActivity.middleImagePath + i + ".jpg");
            // 设置中图路径
            DynamicDraft.middlePaths.add(ServicePosterActivity.middleImagePath + i + ".jpg");
            // 大图使用缓存中的原图路径
            DynamicDraft.bigPaths.add(DynamicDraft.paths.get(i));
            if (DynamicDraft.coverFlags.elementAt(i)) {
                DynamicDraft.frontCoverFlags.add("1");
            } else {
                DynamicDraft.frontCoverFlags.add("0");
            }
            // Any cover sets activity.flag, which the check below requires before uploading.
            if (DynamicDraft.frontCoverFlags.get(i).equals("1")) {
                activity.flag = true;
            }
        }
        // An empty draft is reported first, then a missing cover; the upload starts only when both
        // checks pass.
        if (DynamicDraft.bitmaps.size() == 0) {
            activity.showMessage("请先上传图片");
        } else if (!activity.flag) {
            activity.showMessage("请先设置某一张图片为封面");
        } else {
            // A null or empty serviceId is sent as 0.
            if ((activity.serviceId == null) || (activity.serviceId.equals(""))) {
                activity.serviceId = "0";
            }
            new ServiceAddTask(activity).execute(new String[]{activity.serviceId});
        }
    }
}
