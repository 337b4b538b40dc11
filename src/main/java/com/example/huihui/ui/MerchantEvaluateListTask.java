/*
 * Background task that loads one page of a merchant's evaluations into the record screen. It shows
 * a wait dialog and requests the page with the member id and a signing key. On the UI thread it
 * then fills the list for page 1, adds to it for later pages, or shows the empty layout. execute
 * takes the merchant id, then the page index, as strings. The record's page counter is lowered on
 * every failure and on an empty later page, so the next load asks for that page number again.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantEvaluateListTask extends AsyncTask {
    private MerchantEvaluateListTask(MerchantEvaluateRecord merchantEvaluateRecord) {
        super();
        this.record = merchantEvaluateRecord;
    }

    MerchantEvaluateListTask(MerchantEvaluateRecord merchantEvaluateRecord, byte unused) {
        this(merchantEvaluateRecord);
    }

    /**
     * Any exception, including a missing second param or a non-JSON body, is logged and turns into
     * a null result.
     */
    private JSONObject requsetList(String... params) {
        JSONObject jsonResponse = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(record.activity, AppKeys.memberIdKey);
            NameValuePair paramMember = new BasicNameValuePair("memberid", memberId);
            
            NameValuePair paramId = new BasicNameValuePair("merchantId", params[0]);
            
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(record.activity);
            
            NameValuePair paramPageIndex = new BasicNameValuePair("pageIndex", params[1]);
            
            String result = HttpUtils.request(record.activity, 
            		"http://203.0.113.10:8010/api/MerchantEvaluateList.ashx",
            		paramMember, paramKey, paramPageIndex, paramId);
            
            jsonResponse = new JSONObject(result);
        } catch (Exception e) {
            Log.e("MerchantEvaluateRecord", "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", e);
        }
        return jsonResponse;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requsetList((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        DialogHelper.dismiss();
        if (response == null) {
            // The counter never drops below 1: page 3 becomes 2, while page 1 stays 1.
            if (record.page > 1) {
                record.page = record.page - 1;
            }
            ToastUtil.show(record.activity, record.activity.getString(R.string.message_response_error));
            return;
        }

        try {
            if (response.getBoolean("status")) {

            	JSONArray jsonArray = response.getJSONArray("mctEvaluate");
                
                // On page 1 an empty array clears the adapter, disables and hides the pull list
                // and shows the empty layout. It returns before pull loading is turned back on
                // below.
                if (record.page == 1) {
                    if (jsonArray == null || jsonArray.length() == 0) {
                    	
                    	record.recordAdapter.clear();
                    	
                    	record.recordListView.setEnabled(false);
                    	record.recordListView.setPullLoadEnabled(false);
                    	record.recordListView.setVisibility(View.GONE);
                    	
                    	record.emptyLayout.setVisibility(View.VISIBLE);
                    		
                        return;
                    }
                    
                    // Rows on page 1 show the list again, in case an earlier empty load had hidden
                    // it.
                    record.recordListView.setVisibility(View.VISIBLE);
                	record.emptyLayout.setVisibility(View.GONE);
                	
                    // Page 1 goes through setEvaluations and later pages through
                    // appendEvaluations, so a fresh load is handled apart from paging.
                    record.recordAdapter.setEvaluations(jsonArray);
                    
                } else if (jsonArray == null || jsonArray.length() == 0) {
                    // An empty later page means no more rows; page 4 rolls back to 3, so the
                    // counter points at the last page that had data.
                    record.page = record.page - 1;
                } else {
                	
                	record.recordAdapter.appendEvaluations(jsonArray);
                }
            	
                // Reached for a non-empty page and for an empty later page, so pulling stays
                // possible after the end is hit.
                record.recordListView.setPullLoadEnabled(true);
                record.recordListView.setEnabled(true);
            } else {
            	
                // A false status keeps the rows already shown and toasts the server's msg.
                if (record.page > 1) {
                    record.page = record.page - 1;
                }
                ToastUtil.show(record.activity, response.getString("msg"));
            }
        } catch (JSONException e) {
            if (record.page > 1) {
            	record.page = record.page - 1;
            }
            ToastUtil.show(record.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(record.activity, record.activity.getString(R.string.message_title_tip), record.activity.getString(R.string.message_wait_load_data));
    }

    final MerchantEvaluateRecord record;
}
