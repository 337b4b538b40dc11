/*
 * Delayed step posted by SiteInfoTask: opens MainActivity and finishes the launch activity held by
 * that task.
 */
package com.example.huihui.ui;

final class StartMainRunnable implements Runnable {

    final SiteInfoTask task;

    StartMainRunnable(SiteInfoTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.openActivity(MainActivity.class);
        task.activity.finish();
    }
    
}
