/*
 * Background loop that decodes each pending path in DynamicDraft into a bitmap and appends it to
 * the shared bitmap list, advancing loadedCount. After each bitmap it sends message 1 to the
 * adapter's handler, so the grid redraws on the handler's thread.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.example.huihui.pic.DynamicDraft;

import java.io.IOException;

final class BitmapLoaderRunnable implements Runnable {
    final PosterGridAdapter2 animationadapter2;

    BitmapLoaderRunnable(final PosterGridAdapter2 animationadapter21) {
        animationadapter2 = animationadapter21;
    }

    @Override
    public final void run() {
        // Runs until every path has a bitmap; loadedCount is also the index of the next path to
        // decode.
        while (DynamicDraft.loadedCount != DynamicDraft.paths.size()) {
            try {
                String path = DynamicDraft.paths.get(DynamicDraft.loadedCount);
                System.out.println(path);
                final Bitmap bitmap = DynamicDraft.loadBitmap(path);
                DynamicDraft.bitmaps.add(bitmap);
                DynamicDraft.loadedCount++;
                // 发送通知
                final Message message = new Message();
                message.what = 1;
                (animationadapter2.handler).sendMessage(message);
            } catch (Exception e) {
                // Any failure ends the loop early, but the message after the loop still triggers
                // one last refresh.
                e.printStackTrace();
                break;
            }
        }
        final Message message = new Message();
        message.what = 1;
        (animationadapter2.handler).sendMessage(message);
    }
}
