/*
 * Adds a service to the signed-in member's cart in the background and, when the server accepts it,
 * reloads the cart list through CartLoadTask. The request runs on a worker thread. The JSON reply
 * is handled on the UI thread, where any DialogHelper dialog is closed and problems are shown as
 * toasts.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

final class CartAddTask extends AsyncTask {

    CartAddTask(ShopCar car) {
        this.car = car;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The varargs array is cast to String[], so execute must be given Strings. params[0] is
        // the service id and params[1] the amount. With fewer than two, the indexing fails inside
        // the try and the result is null.
        return requestAddToCart((String[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject resultData = (JSONObject) result;

        DialogHelper.dismiss();

        // null stands for any failure in requestAddToCart, whether network or parsing.
        if (resultData == null) {
            ToastUtil.show(car.activity, car.activity.getString(R.string.message_response_error));
        } else {
            try {
                // A missing or non-boolean status throws JSONException, which the catch below
                // turns into a toast.
                if (resultData.getBoolean("status")) {
                    (new CartLoadTask(car)).execute(new String[] {
                            ""
                    });
                } else {
                    ToastUtil.show(car.activity, resultData.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(car.activity, e.getMessage());
            }
        }
    }

    private JSONObject requestAddToCart(String... params) {
        try {
            String memberId = UserInfoPrefs.getUserInfo(car.activity, AppKeys.memberIdKey);
            BasicNameValuePair key1 = new BasicNameValuePair("memberid", memberId);
            NameValuePair key2 = SignKeyBuilder.buildKeyParam(car.activity);
            BasicNameValuePair key3 = new BasicNameValuePair("serviceId", params[0]);
            BasicNameValuePair key4 = new BasicNameValuePair("type", "2");
            BasicNameValuePair key5 = new BasicNameValuePair("amount", params[1]);
            String s = HttpUtils.request(this.car.activity,
                    "http://203.0.113.1:8010/HuiHuiApple/BuyCarAdd.ashx", key1, key2, key3, key4, key5);
            return new JSONObject(s);
        } catch (Exception e) {
            Log.e("ShopCar", "网络请求失败", e);
            return null;
        }
    }

    private ShopCar car;

}
