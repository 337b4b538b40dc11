/*
 * Runs the form for publishing or editing a membership card, with the "infokey" extra choosing the
 * mode ("1" edits). Edit mode fills the title, description and comma-joined shops from the "card"
 * JSON, shows the member and grade buttons, and relabels the submit button; publish mode hides
 * those buttons. The shop picker reports back through onActivityResult under code 101 into
 * shopIdValue. onClick validates three inputs and starts VipCardPublishTask with "add" or
 * "modify", the merchant ID stored in user prefs and the card ID. showSetGradeDialog is a static
 * helper that takes the activity and hands it to its two button listeners.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

public class PublishVIPCard extends BaseActivity implements View.OnClickListener {
	static String TAG="PublishTicket";
	Activity activity = this;
	private EditText titleInput,detailInput,shopInput;
	/**
	 * Set to 101 by markShopRequest, the code that onActivityResult handles.
	 */
	int shopRequest;
	
	private Button vipMemberButton,setGradeButton,submitButton;
 	private TextView titleView;
	String infoKey;
	private String cardJson;
	private String shopNames = "";
	JSONObject cardObject;
	
	/**
	 * shopIdValue holds comma-separated shop IDs, either joined from the card JSON or set from the
	 * shop picker; this is the value submitted.
	 */
	private String shopIdValue = "";

	// 询问是否立即设置会员卡等级
	static void showSetGradeDialog(PublishVIPCard card) {
		if (!card.activity.isFinishing()) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(card)
					.inflate(R.layout.context_card_transcation_dialog, null);
			Dialog dialog = new AlertDialog.Builder(card.activity).create();
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(layout);
			TextView titleText = (TextView) layout.findViewById(R.id.title);
			TextView mctText = (TextView) layout.findViewById(R.id.alert_mct);
			TextView shopText = (TextView) layout.findViewById(R.id.alert_shop);
			TextView moneyText = (TextView) layout.findViewById(R.id.alert_money);
			layout.findViewById(R.id.view);
			Button confirmButton = (Button) layout.findViewById(R.id.btn_submit);
			Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
			titleText.setText("设置会员卡等级?");
			mctText.setVisibility(View.GONE);
			shopText.setVisibility(View.GONE);
			moneyText.setVisibility(View.GONE);
			cancelButton.setText("下次再说");
			confirmButton.setText("立即设置");
			confirmButton.setOnClickListener(new GradeDialogClickListener(card, dialog));
			cancelButton.setOnClickListener(new FinishDialogClickListener(card, dialog));
		}
	}

	static void markShopRequest(PublishVIPCard card) {
		card.shopRequest = 101;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		String ShopShopId = null; String ShopName = null;
		if(data != null){
			ShopName = data.getStringExtra("ShopName");
			ShopShopId = data.getStringExtra("ShopId");
		}
		// A result with null data keeps the current shopIdValue and field.
		if(requestCode==101 && data != null){
			shopIdValue = ShopShopId;
			shopInput.setText(ShopName);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_vip_card);
		initTitleBar();
		initBackButton();
		initHomeButton();
		infoKey = this.getIntent().getStringExtra("infokey");
		titleInput = (EditText) this.findViewById(R.id.etTitle);
		detailInput = (EditText) this.findViewById(R.id.etDetail);
		shopInput = (EditText) this.findViewById(R.id.etShop);
		submitButton = (Button) this.findViewById(R.id.btnSubmit);
		vipMemberButton = (Button) this.findViewById(R.id.btnVipMember);
		setGradeButton = (Button) this.findViewById(R.id.btnSetGrade);
		titleView = (TextView) this.findViewById(R.id.txtTitle);
		
		// The card JSON uses lower-camel keys ("cardTitle", "description") alongside the shop list
		// key "VoucherMctShopList".
		if(infoKey.equals("1")){
			vipMemberButton.setVisibility(View.VISIBLE);
			setGradeButton.setVisibility(View.VISIBLE);
			titleView.setText("编辑会员卡");
			cardJson = this.getIntent().getStringExtra("card");
			try {
				cardObject = new JSONObject(this.cardJson);
				titleInput.setText(cardObject.getString("cardTitle")); 
				detailInput.setText(cardObject.getString("description"));
				JSONArray ja = cardObject.getJSONArray("VoucherMctShopList");						
				// Joined the same way as the voucher shops: IDs 3 and 5 give "3,5". An empty list
				// leaves shopIdValue empty.
				for(int i=0;i<ja.length();i++){
					JSONObject jo = ja.getJSONObject(i);
					if(i+1 < ja.length()){
						shopNames +=jo.getString("MctShopName")+",";
						shopIdValue += jo.getString("MctShopID")+",";
					}else{
						shopNames +=jo.getString("MctShopName");
						shopIdValue += jo.getString("MctShopID");
					}
				}
				shopInput.setText(shopNames);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}else{
			vipMemberButton.setVisibility(View.GONE);
			setGradeButton.setVisibility(View.GONE);
			titleView.setText("发布会员卡");
		}
		// Only the label changes in edit mode; onClick below handles both modes.
		if(infoKey.equals("1")){
			submitButton.setText("保存");
		}
		shopInput.setOnClickListener(new VipCardSaveClickListener(this));
		vipMemberButton.setOnClickListener(new VipCardMemberClickListener(this));
		setGradeButton.setOnClickListener(new VipCardGradeClickListener(this));
		submitButton.setOnClickListener(this);
	}

	/**
	 * Title, description and shop text are checked in order. The first empty one shows its toast
	 * and ends the tap, and whitespace alone counts as empty.
	 */
	@Override
	public void onClick(View v) {
		String cardInfo,description,shopData,merchantID,method,cardId;
		try {
			cardInfo = titleInput.getText().toString().trim();
			if(TextUtils.isEmpty(cardInfo)){
				ToastUtil.show(this, "请填写会员卡标题");	
			}else{
				description = detailInput.getText().toString().trim();
				if(TextUtils.isEmpty(description)){
					ToastUtil.show(this, "请填写会员卡的详细说明");	
				}else{
					shopData = shopInput.getText().toString().trim();
					if(TextUtils.isEmpty(shopData)){
						ToastUtil.show(this, "请选择会员卡可适用店铺");	
					}else{
						// infoKey "0" sends "add" with an empty card ID. Any other value sends
						// "modify" with cardObject's cardId, and a missing key is caught as
						// JSONException, so nothing is sent.
						if(infoKey.equals("0")){
							method = "add";
							cardId = "";
						}else{
							method = "modify";
							cardId = cardObject.getString("cardId");
						}
						// The merchant ID is read from stored user info at submit time, not when
						// the screen opens.
						merchantID =  UserInfoPrefs.getUserInfo(this, "MerchantId");
						VipCardPublishTask vipCardPublishTask = new VipCardPublishTask(this, (byte) 0);
						// Values go in by position: title, description, merchant ID, shop IDs,
						// method, card ID.
						vipCardPublishTask.execute(new String[] { cardInfo,description,merchantID,shopIdValue,method,cardId });
					}
				}
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
