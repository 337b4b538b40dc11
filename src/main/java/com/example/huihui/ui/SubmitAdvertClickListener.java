/*
 * Checks the advert form on submit and, once it passes, starts an UpdateAdvertTask with nine
 * string arguments. Checks run in order (title, city, range, uploaded image, a chosen link type,
 * then that link's own value) and only the first failure is shown.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;

final class SubmitAdvertClickListener implements View.OnClickListener {

	final PublishAdvert advert;

	SubmitAdvertClickListener(PublishAdvert activity) {
		advert = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
			String title = advert.titleInput.getText().toString().trim();
			if (TextUtils.isEmpty(title))
				advert.showMessage("请填写广告标题");
			else if (TextUtils.isEmpty(advert.cityInput.getText()
					.toString().trim()))
				advert.showMessage("请选择城市");
			else if (TextUtils.isEmpty(advert.rangeInput.getText()
					.toString().trim()))
				advert.showMessage("请选择广告通用范围");
			else if (!advert.logoReady)
				advert.showMessage("请上传图片");
			else if (!advert.svcRadioButton.isChecked()
					&& !advert.webRadioButton.isChecked()
					&& !advert.menuRadioButton.isChecked())
				advert.showMessage("请选择链接地址");
			else {
				String urlType;
				String url;
				// Link type codes: "0" service, "1" web, "2" menu; only web sends a url, and svcId
				// is cleared for web and menu.
				if (advert.svcRadioButton.isChecked()) {
					urlType = "0";
					url = "";
					if (TextUtils.isEmpty(advert.svcInput.getText()
							.toString().trim())) {
						advert.showMessage("请选择产品");
						return;
					}
				} else if (advert.webRadioButton.isChecked()) {
					urlType = "1";
					advert.svcId = "";
					url = advert.webInput.getText().toString().trim();
					if (TextUtils.isEmpty(url)) {
						advert.showMessage("请填写web跳转地址");
						return;
					}
				} else {
					urlType = "2";
					advert.svcId = "";
					url = "";
				}
				String appMctIndexId;
				String operation;
				// infoKey "0" sends index ID "0" with operation "1"; any other value sends the
				// loaded advert's AppMctIndexID with operation "2".
				if (advert.infoKey.equals("0")) {
					appMctIndexId = "0";
					operation = "1";
				} else {
					appMctIndexId = advert.advertObject.getString("AppMctIndexID");
					operation = "2";
				}
				String isChange = advert.logoChanged ? "1"
						: "0";
				// The order must match the indexes UpdateAdvertTask reads: cityId, svcId, index
				// ID, operation, isChange, title, urlType, url, displayPosition.
				new UpdateAdvertTask(advert, (byte) 0).execute(new String[]{advert.cityId,
						advert.svcId,
						appMctIndexId, operation, isChange,
						title, urlType,
						url, advert.displayPosition});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
