/*
 * Background task that fetches one page of a merchant's service list for the goods screen.
 * onPreExecute raises a wait dialog. doInBackground posts the member id, signing key, page index
 * and merchant id. onPostExecute fills, extends or empties the goods list on the UI thread.
 * execute must get the merchant id and the page index, in that order. The page counter is lowered
 * on any failure and on an empty later page, so a retry asks for the same page.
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

final class MerchantGoodsListTask extends AsyncTask {
    private MerchantGoodsListTask(MerchantGoods merchantGoods) {
        super();
        goods = merchantGoods;
    }

    MerchantGoodsListTask(MerchantGoods merchantGoods, byte unused) {
        this(merchantGoods);
    }

    /**
     * Errors from the network call, from JSON parsing or from a short params array are logged, and
     * the result becomes null.
     */
    private JSONObject requsetList(String... params) {
        JSONObject jsonResponse = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(goods.activity, AppKeys.memberIdKey);
            NameValuePair paramMember = new BasicNameValuePair("memberid", memberId);
            
            NameValuePair paramId = new BasicNameValuePair("merchantId", params[0]);
            
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(goods.activity);
            
            NameValuePair paramPageIndex = new BasicNameValuePair("pageIndex", params[1]);
            
            String result = HttpUtils.request(goods.activity, 
            		"http://203.0.113.10:8010/api/ServiceList.ashx",
            		paramMember, paramKey, paramPageIndex, paramId);
            
            jsonResponse = new JSONObject(result);
        } catch (Exception e) {
            Log.e("MerchantGoods", "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", e);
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
        // Closed first, so the dialog from onPreExecute goes away on every path.
        DialogHelper.dismiss();
        if (response == null) {
            if (goods.page > 1) {
                goods.page = goods.page - 1;
            }
            ToastUtil.show(goods.activity, goods.activity.getString(R.string.message_response_error));
            return;
        }

        try {
            if (response.getBoolean("status")) {

            	// A reply without a service array throws JSONException and ends in the catch,
            	// which rolls the page back.
            	JSONArray jsonArray = response.getJSONArray("service");
                
                // On page 1 with no rows, the adapter is cleared and the list is swapped for the
                // empty layout; the method returns while pull loading stays off.
                if (goods.page == 1) {
                    if (jsonArray == null || jsonArray.length() == 0) {
                    	
                    	goods.adapter.clear();
                    	
                    	goods.listView.setEnabled(false);
                    	goods.listView.setPullLoadEnabled(false);
                    	goods.listView.setVisibility(View.GONE);
                    	
                    	goods.emptyLayout.setVisibility(View.VISIBLE);
                    		
                        return;
                    }
                    
                    // Rows on page 1 make the list visible again after an earlier empty load.
                    goods.listView.setVisibility(View.VISIBLE);
                	goods.emptyLayout.setVisibility(View.GONE);
                	
                	goods.adapter.setGoods(jsonArray);
                    
                } else if (jsonArray == null || jsonArray.length() == 0) {
                	// An empty later page, such as page 5, sets the counter back to 4, so the next
                	// pull skips nothing.
                	goods.page = goods.page - 1;
                } else {
                	
                	goods.adapter.appendGoods(jsonArray);
                }
            	
                // Turned back on after a non-empty load and after an empty later page.
                goods.listView.setPullLoadEnabled(true);
                goods.listView.setEnabled(true);
            } else {
            	
                // Only pages above 1 are rolled back, so the counter never drops below 1.
                if (goods.page > 1) {
                	goods.page = goods.page - 1;
                }
                ToastUtil.show(goods.activity, response.getString("msg"));
            }
        } catch (JSONException e) {
            if (goods.page > 1) {
                goods.page = goods.page - 1;
            }
            ToastUtil.show(goods.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(goods.activity, goods.activity.getString(R.string.message_title_tip), goods.activity.getString(R.string.message_wait_load_data));
    }

    final MerchantGoods goods;
}
