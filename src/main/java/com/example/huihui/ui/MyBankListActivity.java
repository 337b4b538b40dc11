/*
 * Renders the member's bound bank cards as inflated views in a LinearLayout, with a count summary,
 * a default-card highlight and a status-dependent verify button. The static helpers share the
 * activity's cards array and rootLayout with the click listeners and tasks that call them. Each
 * card view, and its verify button, is tagged with MemberBankCardId, so later helpers find a card
 * by id. The list is reloaded by BankCardListLoader on every resume, so cards must be set before
 * showBankCards, markDefaultCard or openCardVerify run.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡列表
 */
public class MyBankListActivity extends BaseActivity{
	JSONArray cards;
	LinearLayout rootLayout;
	TextView summaryText;
	static String TAG="MyBankListActivity";

	/**
	 * 根据银行卡数据生成卡片列表
	 */
	static void showBankCards(MyBankListActivity activity) throws JSONException {
		// Clearing first keeps a re-render, such as the one after each resume, from stacking a
		// second copy of the cards.
		activity.rootLayout.removeAllViews();
		activity.summaryText.setText(String.format("已绑定的银行卡（%d）",
				Integer.valueOf(activity.cards.length())));
		for (int i = 0; i < activity.cards.length(); i++) {
			JSONObject card = activity.cards.getJSONObject(i);
			ViewGroup cardView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.list_card_info, null);
			// The tag is the card id that removeCardView and markDefaultCard compare against.
			cardView.setTag(card.getString("MemberBankCardId"));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// 最后一张卡片保留底部间距
			if (i == activity.cards.length() - 1) {
				// These margins are in pixels. Only the last card keeps a bottom margin, so the
				// gap between two cards comes from the lower card's top margin alone, and the list
				// still ends with 13 px of space below it.
				params.setMargins(13, 13, 13, 13);
			} else {
				params.setMargins(13, 13, 13, 0);
			}
			activity.rootLayout.addView(cardView, params);
			// The default card gets the selected panel background and every other card gets the
			// plain panel.
			if (card.getBoolean("IsDefault")) {
				cardView.setBackgroundResource(R.drawable.panel_bank_card_selected);
			} else {
				cardView.setBackgroundResource(R.drawable.panel_bank_card);
			}
			String status = card.getString("Status");
			// The status is handed to the card's click listener, so the options it offers can
			// depend on the card's state.
			cardView.setOnClickListener(new BankCardOptionsClickListener(activity, status));
			TextView statusText = (TextView) cardView.findViewById(R.id.txtbankStatus);
			TextView verifySuccessText = (TextView) cardView.findViewById(R.id.verifySuccess);
			ImageButton verifyButton = (ImageButton) cardView.findViewById(R.id.btnVerify);
			// 根据状态选择验证按钮图标
			String iconName = "";
			if ("PaySucc".equals(status)) {
				statusText.setText("状态：待验证");
				verifyButton.setEnabled(true);
				verifySuccessText.setVisibility(View.GONE);
				verifyButton.setVisibility(View.VISIBLE);
				iconName = "icon_bank_vld";
			} else if ("Verification".equals(status)) {
				statusText.setText("状态：验证中");
				verifyButton.setEnabled(true);
				verifySuccessText.setVisibility(View.GONE);
				verifyButton.setVisibility(View.VISIBLE);
				iconName = "icon_bank_vld";
			} else if ("VerificationSucc".equals(status)) {
				statusText.setText("状态：验证成功");
				verifyButton.setEnabled(false);
				iconName = "";
			} else if ("Fail".equals(status)) {
				statusText.setText("状态：验证失败");
				verifyButton.setEnabled(true);
				verifySuccessText.setVisibility(View.GONE);
				verifyButton.setVisibility(View.VISIBLE);
				iconName = "icon_bank_issue";
			} else if ("Locked".equals(status)) {
				iconName = "icon_back_card_locked";
				statusText.setText("状态：卡已锁定");
				verifyButton.setEnabled(true);
				verifySuccessText.setVisibility(View.GONE);
				verifyButton.setVisibility(View.VISIBLE);
			}
			// The drawable is looked up by name at runtime. getIdentifier returns 0 when no
			// drawable has that name, which is what happens for the empty name used with verified
			// or unknown statuses.
			verifyButton.setImageResource(activity.getResources()
					.getIdentifier(String.valueOf(activity.getPackageName()) + ":drawable/" + iconName, null, null));
			verifyButton.setTag(card.getString("MemberBankCardId"));
			verifyButton.setOnClickListener(new BankCardStatusClickListener(activity, status));
			// The logo drawable name is built from the bank's OrgCode: an OrgCode of X looks up
			// bank_logo_X.
			String logoName = String.format("bank_logo_%s", card.getString("OrgCode"));
			((ImageView) cardView.findViewById(R.id.bankLogo))
					.setImageResource(activity.getResources()
					.getIdentifier(String.valueOf(activity.getPackageName()) + ":drawable/" + logoName, null, null));
			((TextView) cardView.findViewById(R.id.bankCardNo)).setText(card.getString("CardNumber"));
			((TextView) cardView.findViewById(R.id.bankIdCard))
					.setText(String.format("身份证号：%s", card.getString("IDCard")));
		}
	}

	/**
	 * Removes every child whose tag equals cardId. A null id does nothing. childCount is read
	 * once, so the null check on child covers indices that run past the end after a removal.
	 */
	static void removeCardView(MyBankListActivity activity, String cardId) {
		if (cardId != null) {
			int childCount = activity.rootLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = activity.rootLayout.getChildAt(i);
				if (child != null && cardId.equals(child.getTag())) {
					activity.rootLayout.removeViewAt(i);
				}
			}
		}
	}

	/**
	 * Opens the add-card screen with no parameters.
	 */
	static void openAddBank(MyBankListActivity activity) {
		ActivityLauncher.startWithParams(activity, AddBankActivity.class, new NameValuePair[0]);
	}

	/**
	 * 将指定卡片标记为默认卡
	 */
	static void markDefaultCard(MyBankListActivity activity, String cardId) throws JSONException {
		// Pairs child i with cards[i], which relies on showBankCards having added one view per
		// card in array order. Every card is first reset to "0" with the plain background, then
		// the card whose tag matches is set to "1" and highlighted.
		int childCount = activity.rootLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			JSONObject card = activity.cards.getJSONObject(i);
			View child = activity.rootLayout.getChildAt(i);
			card.put("IsDefault", "0");
			child.setBackgroundResource(R.drawable.panel_bank_card);
			if (cardId.equals(child.getTag())) {
				card.put("IsDefault", "1");
				child.setBackgroundResource(R.drawable.panel_bank_card_selected);
			}
		}
	}

	/**
	 * Sets the given card as default on the server through SetDefaultBankTask.
	 */
	static void executeCardAction(MyBankListActivity activity, String cardId) {
		new SetDefaultBankTask(activity).execute(new String[]{cardId});
	}

	static void confirmDelete(MyBankListActivity activity, String cardId) {
		// The card is deleted only if the user confirms, through DeleteBankConfirmListener.
		DialogHelper.showConfirm(activity, "确定删除？", null, new DeleteBankConfirmListener(activity, cardId));
	}

	static void openCardVerify(MyBankListActivity activity, String cardId) {
		// If no card has this id, or reading the JSON fails, bankInfo stays empty and
		// CardVerifyActivity is still opened with the empty string.
		String bankInfo = "";
		int i = 0;
		try {
			for (; i < activity.cards.length(); i++) {
				JSONObject card = activity.cards.getJSONObject(i);
				if (cardId.equals(card.getString("MemberBankCardId"))) {
					bankInfo = card.toString();
					break;
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		ActivityLauncher.startWithParams(activity, CardVerifyActivity.class,
				new NameValuePair[]{new BasicNameValuePair("bankInfo", bankInfo)});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		 rootLayout=(LinearLayout) findViewById(R.id.rootView);
		 summaryText=(TextView) findViewById(R.id.labInfo);
		 
		 ImageButton btnAdd=(ImageButton) findViewById(R.id.btnTopAdd);
		 btnAdd.setOnClickListener(new BankListClickListener(this));
	
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();		
		// The list is reloaded on every resume, so it reflects changes made in screens opened from
		// here.
		new BankCardListLoader(this).execute("");
	}

}
