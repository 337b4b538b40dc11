/*
 * Fetches the cities that can receive ads and fills SelectAdvertCity's sorted list with them. A
 * wait dialog is shown in onPreExecute, the request runs in doInBackground off the main thread,
 * and onPostExecute closes the dialog. It then turns each city into a SortModel with a
 * pinyin-derived letter, sorts the list and refreshes the adapter. Failures end in a toast rather
 * than an exception.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载可投放城市任务
 */
final class LoadAdCityTask extends AsyncTask {

    /**
     * Supplies the context, cityArray, sortedCities, characterParser, pinyinComparator and
     * cityAdapter this task reads and writes.
     */
    final SelectAdvertCity city;

    LoadAdCityTask(SelectAdvertCity city) {
        this.city = city;
    }

    /**
     * Returns null on any network or parse failure, after logging it, so onPostExecute can tell
     * failure apart from a server reply.
     */
    private JSONObject requestAdCities() {
        JSONObject jsonobj = null;
        try {
            String url = "http://203.0.113.10:8010/AppApi/UpAdCity.ashx";
            String result = HttpUtils.request(city.activity, url);
            jsonobj = new JSONObject(result);
        } catch (Exception e) {
            Log.e(SelectAdvertCity.tag, "网络请求失败", e);
        }
        return jsonobj;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestAdCities();
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jsonobj = (JSONObject) result;
        // Dismissed before any branch runs, so the dialog closes on success, error and null alike.
        DialogHelper.dismiss();
        if (jsonobj == null) {
            ToastUtil.show(city.activity, city.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = jsonobj.getBoolean("status");
                if (status) {
                    // The raw array is also stored on the city screen, so its cityArray field
                    // holds the last successful reply.
                    city.cityArray = jsonobj.getJSONArray("UpAdCityList");

                    for (int index = 0; index < city.cityArray.length(); index++) {
                        JSONObject item = city.cityArray.getJSONObject(index);
                        SortModel sortModel = new SortModel();
                        sortModel.setId(item.getString("CityId"));
                        sortModel.setPhone(item.getString("CityName"));

                        //汉字转换成拼音
                        String pinyin = city.characterParser.getSpelling(item.getString("CityName"));
                        // Takes the first character of the spelling and upper-cases it. For
                        // example, a spelling starting with "b" gives "B".
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        // 正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                        	sortModel.setSortLetter(sortString.toUpperCase());
                        } else {
                        	sortModel.setSortLetter("#");
                        }

                        // Appends to whatever sortedCities already holds.
                        city.sortedCities.add(sortModel);
                    }
                    // Sorting and redraw are skipped for an empty list.
                    if ((city.cityArray != null) && (city.cityArray.length() != 0)) {
                        Collections.sort(city.sortedCities, city.pinyinComparator);
                        city.cityAdapter.notifyDataSetChanged();
                    }
                } else {
                    // When status is false, the server's msg is shown as the reason.
                    String msg = jsonobj.getString("msg");
                    ToastUtil.show(city.activity, msg);
                }
            } catch (JSONException e) {
                // A missing key or wrong type at any step is reported with the exception's
                // message, and cities added before the failure stay in the list.
                ToastUtil.show(city.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The matching DialogHelper.dismiss is in onPostExecute.
        DialogHelper.show2(city.activity, city.activity.getString(R.string.message_title_tip), city.activity.getString(R.string.message_wait_load_data));
    }
}
