/*
 * Background loader for SelectQunaerCity's city list plus the category data. doInBackground sends
 * the member id, a signed key parameter and the local city and category versions. onPostExecute
 * then either rebuilds the list from cityDataHelper's local cities or first stores the server's
 * newer city and category arrays. Each City becomes a SortModel keyed by its pinyin initial, is
 * appended to cityItems, sorted and pushed to cityAdapter.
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

final class QunaerCityLoadTask extends AsyncTask<String, Void, JSONObject> {
	
	final SelectQunaerCity city;
	
	private QunaerCityLoadTask(SelectQunaerCity city) {
		this.city = city;
	}

	// 供SelectQunaerCity创建实例
	QunaerCityLoadTask(SelectQunaerCity city, byte flag) {
		this(city);
	}

	/**
	 * 加载城市和分类信息
	 */
	private JSONObject fetchCityAndCategoryInfo(String... params) {
		JSONObject obj = null;
		try {
			String userId = UserInfoPrefs.getUserInfo(this.city.activity, AppKeys.memberIdKey);
			// 传入会员数据
			BasicNameValuePair p = new BasicNameValuePair("memberid", userId);
			// 秘钥相关信息
			NameValuePair k = SignKeyBuilder.buildKeyParam(this.city.activity);
			// 传入城市信息和分类信息的版本
			BasicNameValuePair p1 = new BasicNameValuePair("cityVer", params[0]);
			// params must hold the city version at index 0 and the category version at index 1; a
			// shorter array throws inside the try and yields null.
			BasicNameValuePair p2 = new BasicNameValuePair("categoryVer", params[1]);
			// 联网获取最新的城市、分类信息
			String con = HttpUtils.request(this.city.activity, "http://203.0.113.77:8010/Api/MerchantCityandClass.ashx", p, k, p1, p2);
			
			// A failed request or an unparsable body leaves obj null, which onPostExecute handles
			// as offline.
			obj = new JSONObject(con);
		} catch (Exception ex) {
			Log.e(SelectQunaerCity.tag, "网络请求失败", ex);
		}
		return obj;
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		// 联网加载城市、分类的最新信息
		return fetchCityAndCategoryInfo(params);
	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		try {
			// No return after the toast, so a null result continues into the local-data branch.
			if (result == null) {
				ToastUtil.show(this.city.activity, "网络请求失败");
			}
			{
				// 数据加载完成后对数据进行更新，联网失败时使用本地城市信息
				boolean r = result == null || result.getBoolean("status");
				// True when offline or when status is true; a false status shows the server's msg
				// instead.
				if (r) {
					JSONArray versionArray = result == null ? null : result.getJSONArray("version");
					// The key here is lower-case "version"; without entries the list is rebuilt
					// from the local store and nothing is written.
					if (versionArray == null || versionArray.length() == 0) {
						city.cities = city.cityDataHelper.getCityList();
						for (int i = 0; i < city.cities.size(); i++) {
							City country = city.cities.get(i);
							SortModel selectCity = new SortModel();
							selectCity.setId(country.getCode());
							selectCity.setPhone(country.getName());

							// 汉字转换成拼音
							String pinyin = city.characterParser.getSpelling(country.getName());
							// Grouping letter from the first pinyin character, e.g. "shanghai"
							// gives "S"; an initial outside A to Z goes under "#".
							String sortString = pinyin.substring(0, 1).toUpperCase();

							// 正则表达式，判断首字母是否是英文字母
							if (sortString.matches("[A-Z]")) {
								selectCity.setSortLetter(sortString.toUpperCase());
							} else {
								selectCity.setSortLetter("#");
							}

							city.cityItems.add(selectCity);
						}

						if (city.cities != null && city.cities.size() != 0) {
							Collections.sort(this.city.cityItems, this.city.pinyinComparator);
							this.city.cityAdapter.notifyDataSetChanged();
						}
							
						return;
					}
				
					// 遍历获取数据中的版本信息
					int cityVer = 0;
					int categoryVer = 0;
					// Each entry may set cityVer or categoryVer; other types keep the prior value,
					// and a later match overrides an earlier one. Example: VersionCity 5 and
					// VersionClass 3 give cityVer 5 and categoryVer 3.
					for (int i = 0; i < versionArray.length(); i++) {
						JSONObject jsonObj = versionArray.getJSONObject(i);
						String verType = jsonObj.getString("VersionType");
						cityVer = "VersionCity".equals(verType) ? jsonObj.getInt("VersionNum") : cityVer;
						categoryVer = "VersionClass".equals(verType) ? jsonObj.getInt("VersionNum") : categoryVer;
					}
					
					// At 0 the city list is neither replaced nor built.
					if (cityVer > 0) {
						// 获取城市列表，更新城市信息
						JSONArray cityList = result.getJSONArray("city");
						// A missing "city" key throws into the JSONException catch before anything
						// is written.
						this.city.cityDataHelper.replaceCities(cityList, "city", String.valueOf(cityVer));
						
						// 获取最新的城市信息并绑定
						this.city.cities = this.city.cityDataHelper.getCityList();
						for (int i = 0; i < this.city.cities.size(); i++) {
							City country = this.city.cities.get(i);
							SortModel selectCity = new SortModel();
							selectCity.setId(country.getCode());
							selectCity.setPhone(country.getName());

							// 汉字转换成拼音
							String pinyin = this.city.characterParser.getSpelling(country.getName());
							String sortString = pinyin.substring(0, 1).toUpperCase();

							// 正则表达式，判断首字母是否是英文字母
							if (sortString.matches("[A-Z]")) {
								selectCity.setSortLetter(sortString.toUpperCase());
							} else {
								selectCity.setSortLetter("#");
							}

							this.city.cityItems.add(selectCity);
						}
						
						// 为ListView填充数据
						if (this.city.cities != null && this.city.cities.size() != 0) {
							Collections.sort(this.city.cityItems, this.city.pinyinComparator);
							this.city.cityAdapter.notifyDataSetChanged();
						}
					}
					
					// Categories go through the same replaceCities call with type "category",
					// whether or not the city version changed.
					if (categoryVer > 0) {
						JSONArray categoryList = result.getJSONArray("category");
						this.city.cityDataHelper.replaceCities(categoryList, "category", String.valueOf(categoryVer));
					}
				} else {
					ToastUtil.show(this.city.activity, result.getString("msg"));
				}
			}
		} catch (JSONException ex) {
			// Any parse error in the reply is shown as a toast with the exception message.
			ToastUtil.show(this.city.activity, ex.getMessage());
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
