/*
 * Loads one page of the info list in the background and renders it into ZixunActivity. It follows
 * the same pageIndex scheme as TongchengScenicOrdersLoadTask: page 1 replaces the adapter items,
 * or shows noZixunLayout when empty; later pages append; failures on pages above 1 step pageIndex
 * back. onPreExecute shows a wait dialog, and onPostExecute dismisses it before reading the reply.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**异步加载资讯列表的异步任务*/
final class ZixunInfoLoadTask extends AsyncTask {
    
	final ZixunActivity activity;
    
    private ZixunInfoLoadTask(ZixunActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; it only exposes the private constructor within the package.
     */
    ZixunInfoLoadTask(ZixunActivity activity, byte unused) {
        this(activity);
    }
    
    /**
     * Only the page number is posted. Any exception, including a non-JSON body, is logged and
     * returned as null.
     */
    private JSONObject requestInfoList(String... params){
    	try {
            NameValuePair pageIndexParams = new BasicNameValuePair("pageIndex", params[0]);
            String strResult = HttpUtils.request(activity.activity,
            		"http://221.228.197.77:8010/HuiHuiApple/InfoList.ashx",
            		pageIndexParams);
            return new JSONObject(strResult);
    	}catch (Exception e) {
            Log.e(ZixunActivity.TAG, "网络请求失败", e);
            return null;
        }
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        // The varargs array is the String[] given to execute, passed through unchanged.
        return requestInfoList((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject)result;
        Activity activity2 = activity.activity;
        // Dismissed first, so the dialog also closes on the early return below.
        DialogHelper.dismiss();

        if (json == null) {
            // Page 1 is never decremented, so pageIndex stays at least 1 here.
            if (activity.pageIndex > 1) {
                // 页码回退
            	activity.pageIndex--;
            }
            ToastUtil.show(
                    activity.activity,
                    activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                if (json.getBoolean("status")) {
                    // Throws JSONException when info is missing or not an array.
                    JSONArray array = json.getJSONArray("info");
                    if (activity.pageIndex == 1) {
                        // An empty first page clears the adapter and swaps in noZixunLayout.
                        // Unlike the scenic orders task, it does not disable the list or
                        // pull-to-load before returning.
                        if (array == null || array.length() == 0) {
                            // 没有资讯，清空列表并显示无数据界面
                        	activity.adapter.clear();
                        	activity.listView.setVisibility(View.GONE);
                        	activity.noZixunLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        /** 有资讯，界面处于显示状态  */
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.noZixunLayout.setVisibility(View.GONE);
                        // Page 1 replaces the adapter contents.
                        activity.adapter.setItems(array);
                    } else {
                        // An empty later page keeps the existing items and steps pageIndex back,
                        // for example from 2 to 1.
                        if (array == null || array.length() == 0) {
                            // 页码回退
                        	activity.pageIndex--;
                        } else {
                        	activity.adapter.addItems(array);
                        }
                    }
                    // Reached for every successful reply except an empty first page.
                    activity.listView.setPullLoadEnabled(true);
                    activity.listView.setEnabled(true);
                } else {
                	// When status is false, the page is rolled back and the server's msg is shown.
                	if (activity.pageIndex > 1) {
                        // 页码回退
                		activity.pageIndex--;
                    }
                	ToastUtil.show(
                            activity.activity,
                            json.getString("msg"));
                }
            }catch (JSONException e) {
				// A JSON error is printed to the stack trace, and the list and pageIndex are left
				// as they are.
				e.printStackTrace();
			}
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        DialogHelper.show2(
        		activity.activity,
                activity.activity.getString(R.string.message_title_tip),
                activity.activity.getString(R.string.message_wait_load_data));
    }

}
