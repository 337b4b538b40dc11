/*
 * Shows a text field and a rating bar for reviewing the merchant whose ID arrives in the
 * "merchantId" extra. The submit button hands the work to EvaluateSubmitListener, which gets this
 * activity and its package-visible fields.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

public class MerchantEvaluate extends BaseActivity {
	EditText evaluateEdit;
	Activity activity = this;
	RatingBar rankBar;
	String merchantId;
	private Button submitButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.merchant_evaluate);
		initTitleBar();
		initBackButton();
		initHomeButton();
		// Null if the launching screen sent no "merchantId" extra.
		merchantId=this.getIntent().getStringExtra("merchantId");
		evaluateEdit=(EditText)this.findViewById(R.id.et_evaluate);
		rankBar=(RatingBar)this.findViewById(R.id.merchantRank);
		submitButton=(Button)this.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(new EvaluateSubmitListener(this));
		
	}
}
