/*
 * Validates the add-passenger form and returns it to the calling screen. Name, ID number and sex
 * are read trimmed, in that order, and the first empty one shows a prompt and stops the click.
 * Otherwise the values go back as result extras and the screen closes.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 确认按钮监听
 */
final class ConfirmClickListener implements View.OnClickListener {
    
	final ActivityPlaneAddPeople activity;
    
    ConfirmClickListener(final ActivityPlaneAddPeople activity) {
    	this.activity = activity;
    }
	
    /**
     * 如果信息通过验证，则保存所添加的乘机人数据并返回到乘机人列表界面
     */
	@Override
    public final void onClick(final View v) {
        String name = activity.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
        	activity.showMessage("请输入乘机人姓名");
        	return;
        }
        String cardNumber = activity.cardNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(cardNumber)) {
        	activity.showMessage("请输入证件号码");
        	return;
        }
        String sex = activity.sexText.getText().toString().trim();
        if (TextUtils.isEmpty(sex)) {
        	activity.showMessage("请选择性别");
        	return;
        }
        // The Chinese sex labels become the strings "true" for male and "false" for female; any
        // other text passes through unchanged.
        if ("男".equals(sex)) {
        	sex = "true";
        } else if ("女".equals(sex)) {
        	sex = "false";
        }
        final Intent intent = new Intent();
    	intent.putExtra("name", name);
    	intent.putExtra("cardNumber", cardNumber);
    	intent.putExtra("sex", sex);
    	// Result code 101 carries the extras name, cardNumber and sex.
    	activity.setResult(101, intent);
    	activity.finish();
    }
}
