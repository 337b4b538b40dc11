/*
 * Background loop that decodes the draft's remaining image paths in order, appends each bitmap and
 * asks the adapter's handler to refresh the grid after every image and once more at the end.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.example.huihui.pic.DynamicDraft;

import java.io.IOException;

/**
 * 图片加载线程
 */
final class ImageLoadRunnable implements Runnable {
	
	final PosterGridAdapter adapter;
	
	ImageLoadRunnable(final PosterGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void run() {
		// Resumes at loadedCount: with 3 paths and 1 already loaded it decodes indexes 1 and 2,
		// posting three refresh messages in all.
		while (DynamicDraft.loadedCount != DynamicDraft.paths.size()) {
			try {
				String path = DynamicDraft.paths.get(DynamicDraft.loadedCount);
				System.out.println(path);
				Bitmap bitmap = DynamicDraft.loadBitmap(path);
				DynamicDraft.bitmaps.add(bitmap);
				DynamicDraft.loadedCount++;
				Message message = new Message();
				message.what = 1;
				adapter.handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure ends the loop, leaving loadedCount at the failed index.
				break;
			}
		}
		// 全部加载完成后再刷新一次
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}
