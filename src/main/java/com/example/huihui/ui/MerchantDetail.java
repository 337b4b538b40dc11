/*
 * Shows a merchant profile parsed from the JSON string in the "merchant" extra: the logo, the full
 * name, a brief introduction, and a follow button whose label depends on the IsAttion flag. Four
 * buttons are then wired to listener objects built around this activity. Three of them use the
 * same listener class, each with a different target screen. showCancelAttentionDialog builds the
 * confirmation prompt for unfollowing.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantDetail extends BaseActivity{
	private ImageView merchantLogo;
	private TextView merchantName;
	private TextView introduction;
	private JSONObject merchantJson;
	Button attentionButton;
	
	Activity context=this;
	String merchantId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_detail);
        initTitleBar();
        initBackButton();
        initHomeButton();
        
        merchantLogo=(ImageView) findViewById(R.id.iv_merchantLogo);
        merchantName=(TextView) findViewById(R.id.merchantName);
        introduction=(TextView) findViewById(R.id.introdution);
        attentionButton=(Button) findViewById(R.id.btnAttention);
        
        String merchant=getIntent().getStringExtra("merchant");
        try {
			merchantJson=new JSONObject(merchant);
			// Read first, so the id is still set if a later key is missing.
			merchantId=merchantJson.getString("Merchantid");
			
			
			merchantLogo.setScaleType(ScaleType.FIT_XY);//拉伸图片铺满控件
			// The placeholder drawable is passed along with the logo address so the view has an
			// image to show.
			ImageLoader2.getInstance(context).displayImage(merchantLogo, merchantJson.getString("Logo"), R.drawable.invite_reg_no_photo);
	         
			merchantName.setText(merchantJson.getString("Allname"));
			introduction.setText(merchantJson.getString("Briefintro"));
			
			// Only the string "1" counts as followed; any other value, such as "0", gives the
			// plain follow label.
			if(merchantJson.getString("IsAttion").equals("1")){//已关注时显示取消关注
				attentionButton.setText("取消关注");
			}else{
				attentionButton.setText("关注");
			}
			
		} catch (JSONException e) {
			// A missing key skips the remaining steps but is only printed, so the screen still
			// opens; for example, without "Allname" the name, introduction and button label all
			// keep their layout defaults.
			e.printStackTrace();
		}
        
        attentionButton.setOnClickListener(new AttentionToggleClickListener(this));
        findViewById(R.id.btnEvaluate).setOnClickListener(new MerchantPageClickListener(this, MerchantEvaluate.class));
        findViewById(R.id.btnSaySome).setOnClickListener(new MerchantPageClickListener(this, MerchantSaySome.class));
        findViewById(R.id.btnEvaluateRecord).setOnClickListener(new MerchantPageClickListener(this, MerchantEvaluateRecord.class));
	}
	
	/**
	 * Both buttons of this prompt get listener objects built around this activity, and the dialog
	 * is shown as soon as it is built.
	 */
	protected final void showCancelAttentionDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定取消对其关注？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new CancelAttentionConfirmListener(this));
		builder.setNegativeButton("取消", new DialogCancelListener5(this));
		builder.create().show();
	}
}
