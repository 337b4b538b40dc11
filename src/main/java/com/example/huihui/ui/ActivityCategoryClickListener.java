/*
 * Handles the activity-category button: it records 104 in the parent's pendingRequest, then either
 * prompts the user to choose an activity category or opens the template dialog.
 */
package com.example.huihui.ui;

import android.view.View;

final class ActivityCategoryClickListener implements View.OnClickListener {
    /**
     * Initialize parent activity
     * 
     * @param activityBaseInfo
     */
    ActivityCategoryClickListener(ActivityBaseInfo activityBaseInfo) {
        this.activityInfo = activityBaseInfo;
    }

    /** parent activity */
    final ActivityBaseInfo activityInfo;

    @Override
    public final void onClick(View view) {
        // Set before the check, so pendingRequest holds 104 even when only the prompt is shown.
        activityInfo.pendingRequest = 104;
        if (activityInfo.firstTypeId == null || activityInfo.firstTypeId.equals("")) {
            activityInfo.showMessage("请先选择活动类别"); 
        } else {
            activityInfo.showTemplateDialog();
        }
    }
}
