/*
 * Posted by ServiceDetailTask after the transfer icon's frame animation starts; when run, it stops
 * that animation and swaps the icon's background for a still image.
 */
package com.example.huihui.ui;

final class AnimationStopRunnable implements Runnable {
    final ServiceDetailTask task;

    AnimationStopRunnable(ServiceDetailTask serviceDetailTask) {
        super();
        this.task = serviceDetailTask;
    }

    @Override
    public final void run() {
        this.task.detail.loadingAnimation.stop();
        this.task.detail.transferIcon.setBackgroundResource(R.drawable.zhuan);
    }
}
