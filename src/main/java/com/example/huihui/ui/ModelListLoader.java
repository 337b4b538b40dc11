/*
 * Background task that downloads the menu model list and then opens the model picker. The request
 * carries no parameters. On success the UI-thread step rebuilds the detail activity's selectedList
 * labels from bankList. Only then does it create and show a ModelPopupWindow, whose constructor
 * reads selectedList. A failure shows a toast and no popup.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ModelListLoader extends AsyncTask {
    private ModelListLoader(MerchantDetailActivity merchantDetailActivity) {
        super();
        detailActivity = merchantDetailActivity;
    }

    ModelListLoader(MerchantDetailActivity merchantDetailActivity, byte unused) {
        this(merchantDetailActivity);
    }

    private JSONObject requsetList() {
        JSONObject jsonResponse;
        try {
            // No member id or signing key is sent; the reply body is parsed straight into JSON.
            String result = HttpUtils.request(detailActivity.activity, "http://203.0.113.10:8010/api/CloudMenuModelList.ashx");
            jsonResponse = new JSONObject(result);
        } catch (Exception e) {
            Log.e(MerchantDetailActivity.logTag, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", e);
            jsonResponse = null;
        }
        return jsonResponse;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requsetList();
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(detailActivity.activity, detailActivity.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (response.getBoolean("status")){
            	// Cleared first, so repeated loads do not pile up duplicate labels.
            	detailActivity.selectedList.clear();
            	detailActivity.bankList = response.getJSONArray("modelList");
            	for(int i = 0; i < detailActivity.bankList.length(); i++)
                {
                	// Each label is ModelName followed by ModelDesc in brackets: a model A with
                	// desc B shows as A(B). A missing key stops the loop in the catch.
                	detailActivity.selectedList.add(detailActivity.bankList.getJSONObject(i).getString("ModelName") + "(" + detailActivity.bankList.getJSONObject(i).getString("ModelDesc") + ")");
                }
            	// The popup is built after the labels are ready, because its constructor hands
            	// selectedList to the adapter. It is anchored below modelView, shifted 5 px right
            	// and 1 px down.
            	detailActivity.detailHelper = new ModelPopupWindow(detailActivity, detailActivity.activity);
        		detailActivity.detailHelper.showAsDropDown(detailActivity.modelView, 5, 1);
            	
            	}
            else      	
            	ToastUtil.show(detailActivity.activity, response.getString("msg"));
        	
        } catch (JSONException e) {
            ToastUtil.show(detailActivity.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(detailActivity.activity, detailActivity.activity.getString(R.string.message_title_tip), detailActivity.activity.getString(R.string.message_wait_load_data));
    }

    final MerchantDetailActivity detailActivity;
}
