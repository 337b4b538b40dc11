/*
 * First step of creating or editing an event. The user picks a merchant, two category levels and
 * an optional template on other screens, types a name, introduction, arrangement and notes, then
 * continues to ActivityPriceSet. Picker results come back through onActivityResult, which puts the
 * visible names into the inputs and the ids into fields; picking a template also starts
 * TemplateDetailTask. When an actId extra is present, ActivityDetailTask is started for it.
 * onClick validates the inputs in screen order and forwards the collected values as JSON.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBaseInfo extends BaseActivity implements View.OnClickListener{

    Activity activity = this;
    static String TAG = "ActivityBaseInfo";
    private String actId;
    /**
     * When non-null, it is sent to ActivityPriceSet as a second parameter, activityInfo, next to
     * registInfo.
     */
    JSONObject activityInfo;
    EditText merchantInput;
    /**
     * Set together with isSpecial by request 101; both go into registInfo.
     */
    String merchantId;
    EditText firstTypeInput;
    /**
     * Set by request 102 but never put into registInfo; only secondTypeId is sent, as classIDTxt.
     */
    String firstTypeId;
    EditText secondTypeInput;
    String secondTypeId;
    EditText actNameInput;
    private EditText actModelInput;
    private String modelId;
    String templateId;
    EditText introInput;
    EditText arrangeInput;
    EditText explainInput;
    String isSpecial;
    /**
     * Reused across taps: each put overwrites the same keys, so a later valid tap sends the
     * then-current values.
     */
    private JSONObject registInfo = new JSONObject();
    int pendingRequest;
    String templateName;
    
    /**
     * Builds a confirm/cancel dialog whose message says a template will fill in the name,
     * introduction, arrangement and special notes; confirm is handled by
     * ReloadDialogConfirmListener and cancel by DismissClickListener7.
     */
    protected final void showTemplateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("选择模板后将自动为您填写活动名称、活动简介、活动安排和特别提示");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new ReloadDialogConfirmListener(this));
        builder.setNegativeButton("取消", new DismissClickListener7(this));
        builder.create().show();
    }

    /**
     * Request codes: 101 merchant, 102 first-level type, 103 second-level type, 104 template.
     * resultCode is not checked. When data is null the matching field and id keep an earlier
     * choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These locals shadow the fields of the same names, which is why the assignments below use
        // this.
        String result = null;
        String merchantId = null;
        String isSpecial = null;
        String className = null;
        String classId = null;
        String modelName = null;
        String modelId = null;
        if (data == null) {
            return;
        } else {
            // Every extra is read whatever the request code, and each branch uses only its own;
            // requests 102 and 103 share ClassName and ClassID.
            result = data.getStringExtra("MerchantName");
            merchantId = data.getStringExtra("MerchantId");
            isSpecial = data.getStringExtra("IsSpecial");
            modelName = data.getStringExtra("ModelName");
            modelId = data.getStringExtra("ModelId");
            className = data.getStringExtra("ClassName");
            classId = data.getStringExtra("ClassID");
        }
        // Any other request code falls through with no effect.
        if (requestCode == 101) {
            merchantInput.setText(result);
            this.merchantId = merchantId;
            this.isSpecial = isSpecial;
        } else if (requestCode == 102) {
            firstTypeInput.setText(className);
            this.firstTypeId = classId;
        } else if (requestCode == 103) {
            secondTypeInput.setText(className);
            this.secondTypeId = classId;
        } else if (requestCode == 104) {
            actModelInput.setText(modelName);
            this.modelId = modelId;
            Log.d(TAG, "modelId" + this.modelId);
            // Runs on every template pick, even a repeat of the same one; this.modelId is null if
            // the picker returned no ModelId.
            new TemplateDetailTask(this).execute(new String[] { this.modelId });
        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in screen order and stop at the first empty field with a toast, so each tap
        // shows at most one message; the template field is the only one not required.
        try {
            String merchant = merchantInput.getText().toString().trim();
            if (TextUtils.isEmpty(merchant)) {
                ToastUtil.show(this, "请选择所属商户");
            }
            else {
                String firstType = firstTypeInput.getText().toString().trim();
                if (TextUtils.isEmpty(firstType)) {
                    ToastUtil.show(this, "请选择活动一级类别");
                }
                else {
                    String secondType = secondTypeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(secondType)) {
                        ToastUtil.show(this, "请选择活动二级类别");
                    }
                    else {
                        String actName = actNameInput.getText().toString().trim();
                        if (TextUtils.isEmpty(actName)) {
                            ToastUtil.show(this, "请输入活动名称");
                        }
                        else {
                            String actModel = actModelInput.getText().toString().trim();
                            String intro = introInput.getText().toString().trim();
                            if (TextUtils.isEmpty(intro)) {
                                ToastUtil.show(this, "请输入活动简介");
                            }
                            else {
                                String actArrange = arrangeInput.getText().toString().trim();
                                if (TextUtils.isEmpty(actArrange))
                                {
                                    ToastUtil.show(this, "请输入活动安排");
                                }
                                else {
                                    String actExplain = explainInput.getText().toString().trim();
                                    if (TextUtils.isEmpty(actExplain)) {
                                        ToastUtil.show(this, "请输入特别提示");
                                    }
                                    else {
                                        // JSONObject.put with a null value removes the key, so an
                                        // id never picked (e.g. modelId with no template chosen)
                                        // is absent from the JSON rather than set to null.
                                        registInfo.put("mctId", merchantId);
                                        registInfo.put("modelId", modelId);
                                        registInfo.put("classIDTxt", secondTypeId);
                                        registInfo.put("activityName", actName);
                                        registInfo.put("actModel", actModel);
                                        registInfo.put("summary", intro);
                                        registInfo.put("content", actArrange);
                                        registInfo.put("explain", actExplain);
                                        registInfo.put("isSpecial", isSpecial);
                                        // The whole form travels as one JSON string under the
                                        // single parameter name registInfo.
                                        BasicNameValuePair registParam = new BasicNameValuePair("registInfo", registInfo.toString());
                                        BasicNameValuePair actParam;
                                        // activityInfo is assigned outside this method; when it is
                                        // null, only registInfo is passed on.
                                        if (activityInfo != null && !activityInfo.toString().equals("")) {
                                            actParam = new BasicNameValuePair("activityInfo", activityInfo.toString());
                                            ActivityLauncher.startWithParams(activity, ActivityPriceSet.class,
                                                    new NameValuePair[]{registParam, actParam});
                                        }
                                        else {
                                            ActivityLauncher.startWithParams(activity, ActivityPriceSet.class,
                                                    new NameValuePair[]{registParam});
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planning_activity_baseinfo);
        // Registers this screen with the ExitApplication singleton.
        ExitApplication.getInstance().addActivity(this);
        initTitleBar();
        initBackButton();
        initBackButton();
        this.actId = getIntent().getStringExtra("actId");
        merchantInput = (EditText) findViewById(R.id.etMerchant);
        firstTypeInput = (EditText) findViewById(R.id.etActFirstType);
        secondTypeInput = (EditText) findViewById(R.id.etActSecondType);
        actNameInput = (EditText) findViewById(R.id.etActName);
        actModelInput = (EditText) findViewById(R.id.etActModel);
        introInput = (EditText) findViewById(R.id.etActIntrodution);
        arrangeInput = (EditText) findViewById(R.id.etActArrange);
        explainInput = (EditText) findViewById(R.id.etActExplain);
        // Only a non-empty actId starts ActivityDetailTask; a missing or empty one leaves the form
        // blank.
        if (this.actId != null && !this.actId.equals("")) {
            new ActivityDetailTask(this, (byte) 0).execute(new String[] { this.actId });
        }
        // Each pick field gets its own click listener; onActivityResult expects their results
        // under request codes 101 to 104.
        merchantInput.setOnClickListener(new RequestClickListener(this));
        firstTypeInput.setOnClickListener(new SelectCityClickListener4(this));
        secondTypeInput.setOnClickListener(new SelectCityClickListener5(this));
        actModelInput.setOnClickListener(new ActivityCategoryClickListener(this));
        ((Button) findViewById(R.id.btnVerify)).setOnClickListener(this);
    }
}
