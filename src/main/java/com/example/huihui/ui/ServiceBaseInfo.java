/*
 * Collects the basic details of a service (merchant, shops, two-level category, names, reminder
 * and introduction) and passes them on to ServicePriceSet as a JSON string. The merchant, shop and
 * category fields are filled from other screens through onActivityResult, and the ids they return
 * are kept in fields beside the visible text. onClick checks every field in a fixed order and only
 * then builds registInfo. When an existing service arrives as svcInfo, onCreate fills the form
 * from it, and type "detail" locks the form. Each of the two static dialog helpers takes the
 * activity instance and wires its own listener objects to the dialog it opens.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务信息界面
 *
 */
public class ServiceBaseInfo extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept as a separate reference so the static dialog helpers can reach the activity for
	 * isFinishing and AlertDialog.Builder.
	 */
	Activity activity = this;
	// 产品一级类别名称
	private EditText firstTypeEdit;
	// 产品二级类别id
	private String classId;
	// 产品二级类别名称
	private EditText secondTypeEdit;
	// 产品一级类别id
	String classParentId;
	// 选择所属商户
	private EditText merchantEdit;
	// 商品商户id
	String merchantId;
	// 选择所属店铺
	private EditText shopEdit;
	// 商品店铺id
	private String mctShopIds = "";
	// 产品全称
	EditText allNameEdit;
	// 产品简称
	EditText simpleNameEdit;
	// 特别提醒
	EditText explainEdit;
	// 产品简介
	EditText abstractEdit;
	// 传入的服务信息
	private String svcInfo;
	// 传入的服务信息解析后的json
	private JSONObject svcInfoJson;
	// 保存传到下个服务价格设置界面的信息
	private JSONObject registInfo = new JSONObject();
	/**
	 * Set when a first-level category is chosen, and opened with "2" so the second-level category
	 * can be picked next.
	 */
	ServiceActionPopup classSelectPopup;
	ServiceRecordActivity recordActivity;
	String type;
	private TextView reasonText;
	private Button modelButton;
	JSONArray shopArray;
	TemplateKeyValueAdapter templateAdapter;
	// 是否推荐
	private String isSpecial;

	// 服务id
	String serviceId;
	String extraInfo;
	String tempValue;
	// 状态
	String status;
	int statusFlag;
	/**
	 * Log tag, although its text does not match this class name.
	 */
	static String logTag = "ActivityBaseInfo";
	private Button verifyButton;

	// 选择模板的弹窗
	static void showTemplateDialog(ServiceBaseInfo info) {
		// Skipped while the activity is finishing, because a window cannot be shown for an
		// activity that is going away.
		if (!info.activity.isFinishing()) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(info)
					.inflate(R.layout.activity_select_address, null);
			Dialog dialog = new AlertDialog.Builder(info.activity).create();
			// The content view is set after show(), because the dialog window is only created at
			// that point.
			dialog.show();
			dialog.getWindow().setContentView(layout);
			ListView listView = (ListView) layout.findViewById(R.id.listView);
			((TextView) layout.findViewById(R.id.txtTitle)).setText("请选择模板");
			// Stored in a field so that code outside this method can reach the adapter the list is
			// using.
			info.templateAdapter = new TemplateKeyValueAdapter(info, info);
			listView.setAdapter(info.templateAdapter);
			info.templateAdapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new ServiceItemClickListener(info,
					dialog));
		}
	}

	// 复制商品的确认弹窗
	static void showCopyConfirmDialog(ServiceBaseInfo info) {
		// Same finishing guard as the template dialog.
		if (!info.activity.isFinishing()) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(info)
					.inflate(R.layout.context_card_transcation_dialog, null);
			Dialog dialog = new AlertDialog.Builder(info.activity).create();
			// Not cancelable, so the dialog closes only through the two button listeners, which
			// receive the dialog.
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(layout);
			TextView titleText = (TextView) layout.findViewById(R.id.title);
			TextView mctText = (TextView) layout.findViewById(R.id.alert_mct);
			TextView shopText = (TextView) layout.findViewById(R.id.alert_shop);
			TextView moneyText = (TextView) layout
					.findViewById(R.id.alert_money);
			layout.findViewById(R.id.view);
			Button submitButton = (Button) layout.findViewById(R.id.btn_submit);
			Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
			titleText.setText("您确定要复制此商品？");
			// The shared layout is reused as a plain yes/no prompt, so its merchant, shop and
			// amount lines are hidden.
			mctText.setVisibility(View.GONE);
			shopText.setVisibility(View.GONE);
			moneyText.setVisibility(View.GONE);
			cancelButton.setText("取消");
			submitButton.setText("确定");
			submitButton.setOnClickListener(new ServiceConfirmClickListener(info,
					dialog));
			cancelButton.setOnClickListener(new ServiceCancelClickListener(info,
					dialog));
		}
	}

	/**
	 * 选择商户、店铺、类别后的返回处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All extras start as null, so when no Intent data comes back every id check below fails
		// and nothing changes.
		String merchantName = null;
		String merchantIdTemp = null;
		String shopName = null;
		String shopStrId = null;
		String className = null;
		// This local shadows the classId field, which is why the branches below write through
		// this.classId.
		String classId = null;
		String isSpeciaTemp = null;
		if (data != null) {
			merchantName = data.getStringExtra("MerchantName");
			merchantIdTemp = data.getStringExtra("MerchantId");
			isSpeciaTemp = data.getStringExtra("IsSpecial");

			shopName = data.getStringExtra("ShopName");
			shopStrId = data.getStringExtra("ShopId");

			className = data.getStringExtra("ClassName");
			classId = data.getStringExtra("ClassID");
		}

		switch (requestCode) {
		case 101:// 商户
			// An empty or missing id means the picker returned nothing, so the field keeps its old
			// value.
			if (merchantIdTemp != null && !merchantIdTemp.equals("")) {
				merchantEdit.setText(merchantName);
				merchantId = merchantIdTemp;
				isSpecial = isSpeciaTemp;
				// 清空所属分店
				mctShopIds = "";
				shopEdit.setText("");
			}
			break;
		case 102:// 产品一级分类
			if (classId != null && !classId.equals("")) {
				firstTypeEdit.setText(className);
				classParentId = classId;
				// 清除产品二级分类
				secondTypeEdit.setText("");
				this.classId = "";

				classSelectPopup = new ServiceActionPopup(this, activity, "2");
				classSelectPopup.showAtLocation((View) findViewById(R.id.main),
						Gravity.BOTTOM, 0, 0);
			}
			break;
		case 103:// 产品二级分类
			if (classId != null && !classId.equals("")) {
				secondTypeEdit.setText(className);
				this.classId = classId;
			}
			break;
		case 104:// 店铺
			// Replaces the whole shop id string. It is not appended to what was prefilled in
			// onCreate.
			if (shopStrId != null && !shopStrId.equals("")) {
				mctShopIds = shopStrId;
				shopEdit.setText(shopName);
			}
			break;
		default:
			break;
		}
	}

	// 点击下一步按钮事件
	@Override
	public void onClick(View v) {
		try {
			// The checks run top to bottom, and only the first empty field shows a toast, so the
			// user fixes one field at a time.
			String merchantStr = merchantEdit.getText().toString().trim();
			if (TextUtils.isEmpty(merchantStr)) {
				ToastUtil.show(this, "请选择所属商户");
			} else {
				String shopStr = shopEdit.getText().toString().trim();
				if (TextUtils.isEmpty(shopStr)) {
					ToastUtil.show(this, "请选择所属店铺");
				} else {
					String firstTypeStr = firstTypeEdit.getText().toString()
							.trim();
					if (TextUtils.isEmpty(firstTypeStr)) {
						ToastUtil.show(this, "请选择产品一级类别");
					} else {
						String secondTypeStr = secondTypeEdit.getText()
								.toString().trim();
						if (TextUtils.isEmpty(secondTypeStr)) {
							ToastUtil.show(this, "请选择产品二级类别");
						} else {
							String svcName = allNameEdit.getText().toString()
									.trim();
							if (TextUtils.isEmpty(svcName)) {
								ToastUtil.show(this, "请输入产品全称");
							} else {
								String svcSimpleName = simpleNameEdit.getText()
										.toString().trim();
								if (TextUtils.isEmpty(svcSimpleName)) {
									ToastUtil.show(this, "请输入产品简称");
								} else {
									String explainStr = explainEdit.getText()
											.toString().trim();
									if (TextUtils.isEmpty(explainStr)) {
										ToastUtil.show(this, "请输入特别提醒");
									} else {
										String introduction = abstractEdit
												.getText().toString().trim();
										if (TextUtils.isEmpty(introduction)) {
											ToastUtil.show(this, "请输入产品简介");
										} else {

											// registInfo is a field and put overwrites keys, so
											// pressing the button again after an edit sends the
											// latest values.
											registInfo.put("merchantId",
													merchantId);
											// mctShopIds is a comma-joined id list, for example
											// "5,7", taken from the shop picker or from the
											// prefill loop.
											registInfo.put("mctShopIDs",
													mctShopIds);
											registInfo.put("classId", classId);
											registInfo.put("svcName", svcName);
											registInfo.put("svcSimpleName",
													svcSimpleName);
											registInfo
													.put("explain", explainStr);
											registInfo.put("introduction",
													introduction);
											registInfo.put("isSpecial",
													isSpecial);

											NameValuePair registInfoPair = new BasicNameValuePair(
													"registInfo",
													registInfo.toString());

											// With an existing service, the original svcInfo and
											// the type also go to ServicePriceSet so it can work
											// on that record.
											if (svcInfo != null
													&& !svcInfo.equals("")) {
												NameValuePair svcInfoPair = new BasicNameValuePair(
														"svcInfo",
														svcInfo.toString());
												NameValuePair typePair = new BasicNameValuePair(
														"type", type);
												ActivityLauncher
														.startWithParams(
																activity,
																ServicePriceSet.class,
																registInfoPair, svcInfoPair,
																typePair);
											} else {
												ActivityLauncher.startWithParams(
																activity,
																ServicePriceSet.class,
																registInfoPair);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_baseinfo);
		// Clears the tracked activity list before adding this one, so this screen becomes the only
		// entry in that list.
		ExitApplication.getInstance().clearActivities();
		ExitApplication.getInstance().addActivity(this);
		initBackButton();
		initHomeButton();
		initTitleBar();

		recordActivity = ServiceRecordActivity.getInstance();
		try {
			reasonText = (TextView) findViewById(R.id.txt_reason);
			merchantEdit = (EditText) findViewById(R.id.etMerchant);
			shopEdit = (EditText) findViewById(R.id.etShop);
			firstTypeEdit = (EditText) findViewById(R.id.etSvcFirstType);
			secondTypeEdit = (EditText) findViewById(R.id.etSvcSecondType);
			allNameEdit = (EditText) findViewById(R.id.etAllName);
			simpleNameEdit = (EditText) findViewById(R.id.etSimpleName);
			abstractEdit = (EditText) findViewById(R.id.etAbstract);
			explainEdit = (EditText) findViewById(R.id.etExplain);
			svcInfo = getIntent().getStringExtra("svcInfo");
			type = getIntent().getStringExtra("type");
			status = getIntent().getStringExtra("status");
			modelButton = (Button) findViewById(R.id.btnModel);

			// Prefilling runs only for a non-empty svcInfo. A new service leaves the ids null and
			// mctShopIds empty.
			if (svcInfo != null && !svcInfo.equals("")) {
				// 有传入的服务信息时回填界面
				svcInfoJson = new JSONObject(svcInfo);
				
				// The rejection reason is shown only when ViolationDescription is non-empty.
				// getString throws if the key is absent, and that ends the prefill.
				if (!svcInfoJson.getString("ViolationDescription").equals("")) {
					reasonText.setVisibility(View.VISIBLE);
					reasonText.setText("原因："
							+ svcInfoJson.getString("ViolationDescription"));
				} else {
					reasonText.setVisibility(View.GONE);
				}

				merchantId = svcInfoJson.getString("MerchantID");
				serviceId = svcInfoJson.getString("ServiceID");
				isSpecial = svcInfoJson.getString("IsSpecial");

				// Joins the shop names and ids with commas and leaves none after the last one.
				// Shops (A, 5) and (B, 7) give "A,B" and "5,7".
				String shopNames = "";
				JSONArray serviceShops = svcInfoJson.getJSONArray("ServiceShos");
				for (int i = 0; i < serviceShops.length(); i++) {
					if ((i + 1) < serviceShops.length()) {
						shopNames += serviceShops.getJSONObject(i).getString(
								"MerchantShopName")
								+ ",";
						mctShopIds += serviceShops.getJSONObject(i).getString(
								"MerchantShopId")
								+ ",";
					} else {
						shopNames += serviceShops.getJSONObject(i).getString(
								"MerchantShopName");
						mctShopIds += serviceShops.getJSONObject(i).getString(
								"MerchantShopId");
					}
				}
				classParentId = svcInfoJson.getString("ClassParentID");
				classId = svcInfoJson.getString("ClassID");

				merchantEdit.setText(svcInfoJson.getString("MerchantName"));
				shopEdit.setText(shopNames);
				firstTypeEdit.setText(svcInfoJson.getString("ClassParentName"));
				secondTypeEdit.setText(svcInfoJson.getString("ClassName"));
				allNameEdit.setText(svcInfoJson.getString("SvcName"));
				simpleNameEdit
						.setText(svcInfoJson.getString("SvcSimpleName"));
				explainEdit.setText(svcInfoJson.getString("Explain"));
				abstractEdit.setText(svcInfoJson.getString("Introduction"));
			}

			// Detail mode locks every input. The model button label then depends on status: "操作"
			// while auditing, otherwise "复制".
			if (type != null && type.equals("detail")) {
				merchantEdit.setEnabled(false);
				shopEdit.setEnabled(false);
				firstTypeEdit.setEnabled(false);
				secondTypeEdit.setEnabled(false);
				allNameEdit.setEnabled(false);
				simpleNameEdit.setEnabled(false);
				abstractEdit.setEnabled(false);
				explainEdit.setEnabled(false);

				if (status != null && status.equals("SVCAuditing")) {
					modelButton.setText("操作");
				} else {
					modelButton.setText("复制");
				}
			} else {
				modelButton.setText("模板");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 所属商户点击事件
		merchantEdit.setOnClickListener(new ServiceInfoClickListener(this));
		// 所属店铺点击事件
		shopEdit.setOnClickListener(new ServiceBrandClickListener(this));
		// 产品分类点击事件
		firstTypeEdit.setOnClickListener(new ServiceCategoryClickListener(this));
		// 产品点击事件
		secondTypeEdit.setOnClickListener(new ServiceProjectClickListener(this));
		// 模板点击事件
		modelButton.setOnClickListener(new ServiceActionClickListener(this));
		// 下一步按钮
		verifyButton = (Button) findViewById(R.id.btnVerify);
		// The activity itself handles the next button, so onClick above runs the checks.
		verifyButton.setOnClickListener(this);
	}

}
