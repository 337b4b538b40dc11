/*
 * Deletes one menu order for the current member and, after a successful delete, refreshes the
 * order list by starting a new MenuOrderFetchTask. The single execute argument is the order id.
 * The wait dialog is shown in onPreExecute and dismissed first thing in onPostExecute. The refresh
 * reads orderType, shopId and userId from the owning MyMenuOrderList, so it reflects the filter
 * selected when the delete finishes.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

// 删除订单的任务
final class DeleteOrderTask extends AsyncTask<String, Void, JSONObject> {
	/**
	 * Owning screen: its activity supplies the context, and its orderType, shopId and userId
	 * fields build the refresh request.
	 */
	final  MyMenuOrderList menuOrderList;
	DeleteOrderTask(MyMenuOrderList menuOrderList) {
        super();
        this.menuOrderList = menuOrderList;
    }
	
	/**
	 * params[0] is the order id; any failure, including a missing argument, is logged and yields
	 * null.
	 */
	private JSONObject deleteOrder(String... params) {
		String url = "http://203.0.113.7:8010/HuiHuiApple/DeleteCloudMenuOrder.ashx";
		JSONObject json = null;
		try {
			String memberid = UserInfoPrefs.getUserInfo(this.menuOrderList.activity,AppKeys.memberIdKey);
			BasicNameValuePair p1 = new BasicNameValuePair("memberid", memberid);
			BasicNameValuePair p2 = new BasicNameValuePair("cloudMenuOrderId", params[0]);
			NameValuePair p3 = SignKeyBuilder.buildKeyParam(this.menuOrderList.activity);
			String result = HttpUtils.request(this.menuOrderList.activity,url, p1,p2,p3);
			json = new JSONObject(result);
		} catch (Exception e) {
			Log.e(MyMenuOrderList.TAG, "网络请求失败", e);
		}
		return json;
	}
	
	@Override
	protected final JSONObject doInBackground(String...params1) {
		return deleteOrder(params1);
	}
	
	@Override
	protected final void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		if(result == null){
			ToastUtil.show(this.menuOrderList.activity, this.menuOrderList.activity.getString(R.string.message_response_error));
		}else{
			try {
				boolean success = result.getBoolean("status");
				if(success){
					ToastUtil.show(this.menuOrderList.activity,result.getString("msg"));
					// orderType "0" passes the shop id as the first argument, and any other value
					// passes an empty string; for example, orderType "1" with userId "2" gives
					// {"", "2", "1"}.
					if(menuOrderList.orderType.equals("0")){
						new MenuOrderFetchTask(menuOrderList, (byte) 0).execute(new String[] { menuOrderList.shopId,menuOrderList.userId,menuOrderList.orderType });
					}else{
						new MenuOrderFetchTask(menuOrderList, (byte) 0).execute(new String[] { "",menuOrderList.userId,menuOrderList.orderType });
					}
				}else{
					ToastUtil.show(this.menuOrderList.activity,result.getString("msg"));
				}
			}catch (JSONException e){
				// A malformed reply is only printed: no toast and no refresh.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.menuOrderList.activity,this.menuOrderList.activity.getString(R.string.message_title_tip), this.menuOrderList.activity.getString(R.string.message_wait_load_data));
    }
}
