/*
 * Fetches city and category data versions from the server in the background, posting the member
 * id, a signed key and the two local version numbers. On the UI thread it saves any newer city or
 * category data through SelectCity's data helper. It then builds sorted, letter-tagged entries for
 * the city list from the stored cities and refreshes the adapter. When the request fails, the
 * version list is empty, or no positive city version arrives, it builds the list from the locally
 * stored cities instead. A false status shows the server message.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.config.AppKeys;
import com.example.huihui.model.City;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 异步City加载
 */
final class CityListLoadTask extends AsyncTask<String, Object, Object> {

	CityListLoadTask(SelectCity selectCity) {
		this.selectCity = selectCity;
	}
	
	SelectCity selectCity;

	@Override
	protected final Object doInBackground(String... params) {
		return requestCityVersions(params);
	}

	/**
	 * 获取City列表
	 */
	private JSONObject requestCityVersions(String... versions) {
		try {

			String url = "http://203.0.113.77:8010/HuiHuiApple/MerchantCityandClass.ashx";
			String memberId = UserInfoPrefs.getUserInfo(
					selectCity.activity, AppKeys.memberIdKey);

			NameValuePair memberParam = new BasicNameValuePair(
					"memberid", memberId);
			NameValuePair keyParam = SignKeyBuilder
					.buildKeyParam(selectCity.activity);
			// Versions come from the execute arguments in order, city first and then category. A
			// shorter array throws here and ends in the null return.
			NameValuePair param1 = new BasicNameValuePair("cityVer",
					versions[0]);
			NameValuePair param2 = new BasicNameValuePair("categoryVer",
					versions[1]);

			// Any network, signing or parse failure lands in the catch and returns null, which
			// onPostExecute treats as a failed request.
			String response = HttpUtils.request(selectCity.activity, url,
					memberParam, keyParam,param1,param2);

			JSONObject json = new JSONObject(response);

			return json;

		} catch (Exception e) {
			Log.e(SelectCity.tag, "网络请求失败", e);
		}

		return null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object ret) {

		JSONObject json = (JSONObject) ret;
		try {
			if (json == null) {
				// 网络请求错误，提示并加载本地城市列表
				ToastUtil.show(selectCity.activity, "网络请求失败");
			}
			{
				// A null response still enters this branch. It skips the version check and goes
				// straight to the local list below.
				if (json == null || json.getBoolean("status")) {
					int cityVersion = 0;
					int categoryVersion = 0;
					JSONArray version = json == null ? null : json
							.getJSONArray("version");
					if (version != null && version.length() != 0) {
						// Each entry sets only the version matching its VersionType, and later
						// entries of the same type override earlier ones. For example, VersionCity
						// 5 and VersionClass 3 give cityVersion 5 and categoryVersion 3. Unknown
						// types are ignored.
						for (int i = 0; i < version.length(); i++) {
							JSONObject obj = version.getJSONObject(i);
							String versionType = obj.getString("VersionType");
							cityVersion = "VersionCity".equals(versionType) ? obj
									.getInt("VersionNum") : cityVersion;

							categoryVersion = "VersionClass".equals(versionType) ? obj
									.getInt("VersionNum") : categoryVersion;
						}

						// A positive city version means fresh city data arrived, so it is stored
						// first and the list is rebuilt from the stored copy rather than from the
						// raw JSON.
						if (cityVersion > 0) {

							JSONArray array = json.getJSONArray("city");
							// 保存城区信息，覆盖旧版本的城区信息
							selectCity.dataHelper.replaceCities(array, "city",
									String.valueOf(cityVersion));
							selectCity.regions = selectCity.dataHelper.getCityList();
							for (int i = 0; i < selectCity.regions.size(); i++) {
								City city = (City) selectCity.regions.get(i);
								SortModel sortModel = new SortModel();
								sortModel.setId(city.getCode());
								sortModel.setPhone(city.getName());

								// 汉字转换成拼音
								String pinyin = selectCity.characterParser.getSpelling(city
										.getName());
								// Only the first pinyin letter is used. A spelling starting with
								// 'b' becomes 'B', and anything outside A-Z becomes '#'.
								String sortString = pinyin.substring(0, 1)
										.toUpperCase();

								// 正则表达式，判断首字母是否是英文字母
								if (sortString.matches("[A-Z]")) {
									sortModel.setSortLetter(sortString
											.toUpperCase());
								} else {
									sortModel.setSortLetter("#");
								}

								// Entries are added to the existing sortedCities list rather than
								// replacing it.
								selectCity.sortedCities.add(sortModel);
							}

							// Sorting and refreshing are skipped when no cities are stored,
							// leaving the adapter as it was.
							if (selectCity.regions != null
									&& selectCity.regions.size() != 0) {
								// 根据A-Z排序
								Collections.sort(selectCity.sortedCities,
										selectCity.pinyinComparator);
								selectCity.cityAdapter.notifyDataSetChanged();
							}

						}

						// Category data is saved even when no city update arrived; it is only
						// stored, not shown here.
						if (categoryVersion > 0) {

							JSONArray array = json.getJSONArray("category");
							// 保存分类信息，覆盖旧版本的分类信息
							selectCity.dataHelper.replaceCities(array, "category",
									String.valueOf(categoryVersion));
						}

						// The city list was already rebuilt above, so the local fallback below is
						// skipped. With cityVersion 0 the list is built from storage instead.
						if (cityVersion > 0) {
							return;
						}
					}
					// This is the local fallback. It applies the same conversion as above, but to
					// the previously stored cities.
					selectCity.regions = selectCity.dataHelper.getCityList();
					for (int i = 0; i < selectCity.regions.size(); i++) {
						City city = (City) selectCity.regions.get(i);
						SortModel sortModel = new SortModel();
						sortModel.setId(city.getCode());
						sortModel.setPhone(city.getName());

						// 汉字转换成拼音
						String pinyin = selectCity.characterParser.getSpelling(city
								.getName());
						String sortString = pinyin.substring(0, 1)
								.toUpperCase();

						// 正则表达式，判断首字母是否是英文字母
						if (sortString.matches("[A-Z]")) {
							sortModel.setSortLetter(sortString.toUpperCase());
						} else {
							sortModel.setSortLetter("#");
						}

						selectCity.sortedCities.add(sortModel);
					}

					if (selectCity.regions != null && selectCity.regions.size() != 0) {
						// 根据A-Z排序
						Collections.sort(selectCity.sortedCities,
								selectCity.pinyinComparator);
						selectCity.cityAdapter.notifyDataSetChanged();
					}
				} else {
					// Reached only for a non-null response whose status is false.
					String message = json.getString("msg");

					ToastUtil.show(selectCity.activity, message);
				}
			}
		} catch (JSONException e) {
			// Missing or mistyped keys such as status, version or VersionNum end up here, and the
			// parser message is shown.
			ToastUtil.show(selectCity.activity, e.getMessage());
		}
	}

}
