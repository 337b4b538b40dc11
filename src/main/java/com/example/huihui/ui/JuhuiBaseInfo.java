/*
 * Validates the basic-info page for launching a gathering and forwards the entries as JSON to
 * JuhuiTimeSet. When started with a non-empty actId it runs JuhuiActivityDetailTask for that
 * activity. The two category fields open choosers through listener classes, and each choice
 * returns through onActivityResult under request code 101 or 102, setting the shown name and
 * keeping its ID in a field. onClick checks six fields in order and shows a toast for the first
 * empty one. Once all are filled it fills registInfo and starts the next page, adding activityInfo
 * when that field is set.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 发起聚会-基本信息
 */
public class JuhuiBaseInfo extends BaseActivity implements View.OnClickListener {

    static String logTag = "JuihuiBaseInfo";

    /**
     * Initialised to this instance so ActivityLauncher can be given the activity.
     */
    Activity activity = this;

    int counter;

    private String actId;   // 活动ID

    JSONObject activityInfo;  // 活动信息

    EditText firstTypeEdit;
    EditText secondTypeEdit;
    EditText nameEdit;
    EditText perCapitaEdit;
    EditText arrangeEdit;
    EditText explainEdit;

    String firstTypeId;
    String secondTypeId;

    /**
     * A single object reused across clicks; each successful click overwrites the same five keys.
     */
    private JSONObject registInfo = new JSONObject(); // 聚会报名信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_party_baseinfo);
        ExitApplication.getInstance().addActivity(this);
        initTitleBar();
        initBackButton();
        initHomeButton();

        Intent intent = this.getIntent();
        //接收上一个页面传过来活动信息
        actId = intent.getStringExtra("actId");

        firstTypeEdit = (EditText) findViewById(R.id.etJuhuiFirstType);
        secondTypeEdit = (EditText) findViewById(R.id.etJuhuiSecondType);
        nameEdit = (EditText) findViewById(R.id.etJuhuiName);
        perCapitaEdit = (EditText) findViewById(R.id.etPerCapita);
        arrangeEdit = (EditText) findViewById(R.id.etJuhuiArrange);
        explainEdit = (EditText) findViewById(R.id.etExplain);
        // 修改活动信息
        if (actId != null && !actId.equals("")) {
            // Runs only for an existing activity; a new gathering skips the detail load.
            JuhuiActivityDetailTask juhuiActivityTask = new JuhuiActivityDetailTask(
                    this);
            juhuiActivityTask.execute(new String[]{actId});
        }
        // 活动一级类别选择
        firstTypeEdit.setOnClickListener(new JuhuiCategoryClickListener(this));
        // 活动二级类别选择
        secondTypeEdit.setOnClickListener(new JuhuiProjectClickListener(this));

        Button next = (Button) findViewById(R.id.btnVerify);
        next.setOnClickListener(this); //设置事件
    }

    /**
     * @函数功能:处理点击下一步事件
     * @参数:@param v
     * @返回值类型:void
     */
    @Override
    public void onClick(View v) {
        try {
            // Holds the message of the first check that fails; it stays null only on the path that
            // launches the next page.
            String strMessage = null;
            // 判断是否选择一级类别
            String classIDTxt = firstTypeEdit.getText().toString()
                    .trim();
            // The checks run in order, so only the first gap is reported: if both categories are
            // empty, only the first-level prompt is shown.
            if (TextUtils.isEmpty(classIDTxt)) {
                strMessage = "请选择活动一级类别";
            } else if (TextUtils.isEmpty(secondTypeEdit.getText()
                    .toString().trim())) {  // 判断是否选择二级类别
                strMessage = "请选择活动二级类别";
            } else {
                // 判断是否输入聚会主题
                String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    strMessage = "请输入聚会主题";
                } else {
                    // 判断是否输入人均费用
                    String fee = perCapitaEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(fee)) {
                        strMessage = "请输入人均费用";
                    } else {
                        // 判断是否输入聚会安排
                        String content = arrangeEdit.getText().toString()
                                .trim();
                        if (TextUtils.isEmpty(content)) {
                            strMessage = "请输入聚会安排";
                        } else {
                            // 判断是否输入特别提示

                            String explain = explainEdit.getText()
                                    .toString().trim();
                            if (TextUtils.isEmpty(explain)) {
                                strMessage = "请输入特别提示";
                            } else {
                                // The "classIDTxt" key takes the second-level ID, not the
                                // first-level text, and firstTypeId is never sent; if secondTypeId
                                // is null, org.json's put removes the key instead of storing it.
                                registInfo.put("classIDTxt", secondTypeId);
                                registInfo.put("activityName", name);
                                registInfo.put("fee", fee);
                                registInfo.put("content", content);
                                registInfo.put("explain", explain);
                                // The whole registInfo object travels as one string parameter.
                                NameValuePair param1 = new BasicNameValuePair(
                                        "registInfo", registInfo.toString());

                                // 有活动信息时一并传递
                                if (activityInfo != null
                                        && !activityInfo.toString().equals("")) {
                                    NameValuePair param2 = new BasicNameValuePair(
                                            "activityInfo",
                                            activityInfo.toString());
                                    ActivityLauncher.startWithParams(activity,
                                            JuhuiTimeSet.class,
                                            new NameValuePair[]{param1, param2});
                                } else {
                                    ActivityLauncher.startWithParams(activity,
                                            JuhuiTimeSet.class,
                                            new NameValuePair[]{param1});
                                }
                                // Returning here skips the toast below, which is only for
                                // incomplete input.
                                return;
                            }
                        }
                    }
                }
            }
            // 说明输入条件不全 提示信息
            ToastUtil.show(this, strMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String className = null;
        String classID = null;
        // With no result intent, the field and its ID keep an earlier choice.
        if (intent == null) {
            return;
        } else {
            className = intent.getStringExtra("ClassName");
            classID = intent.getStringExtra("ClassID");
        }

        // 101 fills the first-level category and 102 the second-level; other codes are ignored,
        // and resultCode is not checked.
        if (requestCode == 101) {
            firstTypeEdit.setText(className);
            // The ID is kept apart from the displayed name; validation in onClick checks only the
            // text fields.
            firstTypeId = classID;
        } else if (requestCode == 102) {
            secondTypeEdit.setText(className);
            secondTypeId = classID;
        }

    }

}
