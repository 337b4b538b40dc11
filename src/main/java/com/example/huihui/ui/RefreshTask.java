/*
 * Does no background work; it only defers refreshFriends to the UI thread, after one pass through
 * the AsyncTask executor.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask<String, Integer, Object> {

  RefreshTask(QuanZiActivity activity) {
    this.activity = activity;
  }

  final QuanZiActivity activity;

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Object doInBackground(String... param) {
    return null;
  }

  @Override
  protected void onPostExecute(Object o) {
    activity.refreshFriends();
  }
}
