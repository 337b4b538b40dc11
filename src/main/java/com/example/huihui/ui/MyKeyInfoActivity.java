/*
 * Shows one purchased item with a row for each of its key values, and each row offers select, use,
 * show and refund buttons. onCreate reads the keyInfo JSON text from the intent and calls
 * loadDetail, which picks the id field for the key type and starts KeyInfoTask. bindDetail fills
 * the header and then calls renderKeys with the mkey array. keyInfoObject is parsed from that text
 * in loadDetail and again for each row, and both bindDetail and renderKeys read its keyType.
 * confirmRefund shows a yes or no dialog whose confirm button is handled by
 * ReturnConfirmClickListener with the key value.
 */
package com.example.huihui.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的key值
 * 
 */
public class MyKeyInfoActivity extends BaseActivity {
    /**
     * Raw JSON text from the keyInfo extra; keyInfoObject is rebuilt from it in loadDetail and in
     * renderKeys.
     */
    private String keyInfoJson;
    JSONObject keyInfoObject;
    /**
     * renderKeys reads the type-specific anytime-return flag from this object.
     */
    JSONObject serviceDetail;
    private LinearLayout keyListPanel;
    /**
     * Starts empty in onCreate.
     */
    List<String> selectedKeys;
    ImageView photoView;
    TextView nameView;
    TextView showView;
    TextView countView;
    TextView priceView;
    CheckBox useCheckBox;
    JSONArray keys;
    /**
     * The isreturn value from the detail; renderKeys shows a refund button only when it equals
     * "1".
     */
    String isReturnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_detail);
        initTitleBar();
        initBackButton();
        initHomeButton();
        selectedKeys = new ArrayList<String>();
        keyInfoJson = getIntent().getStringExtra("keyInfo");

        photoView = (ImageView) findViewById(R.id.ivPhoto);
        nameView = (TextView) findViewById(R.id.tvName);
        showView = (TextView) findViewById(R.id.tvShow);
        countView = (TextView) findViewById(R.id.tvCount);
        priceView = (TextView) findViewById(R.id.tvPrice);
        keyListPanel = (LinearLayout) findViewById(R.id.key_list_panel);

        useCheckBox = (CheckBox) findViewById(R.id.checkUse);
        useCheckBox.setOnClickListener(new KeySelectAllClickListener(this));
        Button batchButton = (Button) findViewById(R.id.btnBatch);
        batchButton.setOnClickListener(new KeySubmitClickListener(this));
        loadDetail();
    }

    /**
     * 显示详情及其KEY列表
     */
    void bindDetail(JSONObject detail) {
        try {
            String logo = detail.getString("log");
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.getInstance(this).displayImage(photoView, logo, R.drawable.invite_reg_no_photo);
            nameView.setText("消费商户：" + detail.getString("allName"));
            countView.setText("KEY数量：" + detail.getString("keyNum"));
            priceView.setText("资源单价：" + detail.getDouble("price"));
            String keyType;
            // keyType is read in its own try, so when the field is missing keyType becomes null,
            // the name line falls back to goodName, and the rest of the detail still binds.
            try {
                keyType = keyInfoObject.getString("keyType");
            } catch (JSONException e) {
                e.printStackTrace();
                keyType = null;
            }
            // Service keys show svcName, activity keys show activityName, and any other type shows
            // goodName.
            if (AppKeys.serviceKey.equals(keyType)) {
                showView.setText(detail.getString("svcName"));
            } else if (AppKeys.activityKey.equals(keyType)) {
                showView.setText(detail.getString("activityName"));
            } else {
                showView.setText(detail.getString("goodName"));
            }
            isReturnable = detail.getString("isreturn");
            keys = detail.getJSONArray("mkey");
            renderKeys(keys);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void renderKeys(JSONArray keys) {
        // Removing the old rows first keeps a second call from adding duplicate rows.
        keyListPanel.removeAllViews();
        // Each row has its own try, so a bad entry is skipped and the following rows still render.
        for (int i = 0; i < keys.length(); i++) {
            try {
                JSONObject keyItem = keys.getJSONObject(i);
                View itemLayout = LayoutInflater.from(MyKeyInfoActivity.this).inflate(R.layout.my_key_info_item, null);
                Button selelctButton = (Button) itemLayout.findViewById(R.id.btn_key_select);
                Button useButton = (Button) itemLayout.findViewById(R.id.btn_key_use);
                Button showButton = (Button) itemLayout.findViewById(R.id.btn_key_show);
                Button drawbackButton = (Button) itemLayout.findViewById(R.id.btn_key_drawback);

                // 选择
                selelctButton.setOnClickListener(new KeyToggleClickListener(this, showButton, keyItem));
                // 使用
                useButton.setOnClickListener(new KeyItemClickListener(this, keyItem));
                // 读取是否能退款
                keyInfoObject = new JSONObject(this.keyInfoJson);
                String keyType = keyInfoObject.getString("keyType");
                String drawbackable;
                // The anytime-return flag is read from a different field for each key type: SVC,
                // ACT, or QG for any other type.
                if (AppKeys.serviceKey.equals(keyType)) {
                    drawbackable = serviceDetail.getString("SVCIsAnyTimeReturn");
                } else if (AppKeys.activityKey.equals(keyType)) {
                    drawbackable = serviceDetail.getString("ACTIsAnyTimeReturn");
                } else {
                    drawbackable = serviceDetail.getString("QGIsAnyTimeReturn");
                }
                // Refund shows only when isreturn is "1" and the flag is "Yes"; isreturn "1" with
                // "No" hides it, and isreturn "0" hides it whatever the flag says.
                if (isReturnable.equals("1")) {
                    if (drawbackable.equals("Yes")) {
                        drawbackButton.setVisibility(View.VISIBLE);
                    } else {
                        drawbackButton.setVisibility(View.GONE);
                    }
                } else {
                    drawbackButton.setVisibility(View.GONE);
                }
                //退款
                drawbackButton.setOnClickListener(new KeyReturnClickListener(this, keyItem));

                TextView valueView = (TextView) itemLayout.findViewById(R.id.txt_key_value);
                valueView.setText(keyItem.getString("keyVal"));
                String keyStatus = keyItem.getString("keyStatus");
                // Statuses "1", "2" and "3" hide show, use and refund whatever the refund rule
                // above decided, so this check has to come after it.
                if ("1".equals(keyStatus) || "2".equals(keyStatus) || "3".equals(keyStatus)) {
                    showButton.setVisibility(View.GONE);
                    useButton.setVisibility(View.GONE);
                    drawbackButton.setVisibility(View.GONE);
                }
                TextView statusView = (TextView) itemLayout.findViewById(R.id.txt_key_states);
                // Every status except "2" shows its label followed by "-有效期至" and the expiration
                // date; status "2" shows the label alone.
                if (!keyStatus.equals("2")) {
                    statusView.setText(AppKeys.voucherStatusLabels.get(keyStatus) + "-" + "有效期至" + keyItem.getString("expirationDate"));
                } else {
                    statusView.setText(AppKeys.voucherStatusLabels.get(keyStatus));
                }
                keyListPanel.addView(itemLayout);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void loadDetail() {
        try {
            keyInfoObject = new JSONObject(this.keyInfoJson);
            String keyType = keyInfoObject.getString("keyType");
            long objectId;
            // The id field depends on the type: serviceId for service keys, activityId for
            // activity keys, panicBuyGoodID for any other; the type and the id go to the task as
            // two strings.
            if (AppKeys.serviceKey.equals(keyType)) {
                objectId = keyInfoObject.getLong("serviceId");
            } else if (AppKeys.activityKey.equals(keyType)) {
                objectId = keyInfoObject.getLong("activityId");
            } else {
                objectId = keyInfoObject.getLong("panicBuyGoodID");
            }
            new KeyInfoTask(this).execute(keyType, String.valueOf(objectId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void useKey(String keyVal) {
        // The key value is passed to ReturnKeyTask as its only argument.
        new ReturnKeyTask(this).execute(String.valueOf(keyVal));
    }

    protected final void confirmRefund(final String val) {
        // The dialog captures val, so the confirm listener acts on the key value this dialog was
        // opened for.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确认此KEY值退款？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new ReturnConfirmClickListener(this, val));
        builder.setNegativeButton("取消", new DialogDismissClickListener2(this));
        builder.create().show();
    }
}
