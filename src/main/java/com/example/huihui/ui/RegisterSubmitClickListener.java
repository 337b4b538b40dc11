/*
 * Checks the registration screen before submitting. A head image must have been set and the
 * agreement box ticked; the first failing check shows its message and stops. userType then selects
 * PersonalRegisterTask for "personal" and CompanyRegisterTask for any other value.
 */
package com.example.huihui.ui;

import android.view.View;

final class RegisterSubmitClickListener
    implements android.view.View.OnClickListener
{

    final RegisterHeadActivity activity;
    /**
     * Compared with equals, so it must not be null. Any value other than "personal", such as
     * "company", submits a company registration.
     */
    private final String userType;

    RegisterSubmitClickListener(RegisterHeadActivity registerheadactivity, String s)
    {
        super();
        activity = registerheadactivity;
        userType = s;
    }

    public final void onClick(View v)
    {
        // Checked first, so a missing head image is reported even when the agreement box is also
        // unticked.
        if(activity.headChanged)
        {
            if(activity.agreeCheckBox.isChecked())
            {
                if(userType.equals("personal"))
                    (new PersonalRegisterTask(activity, (byte)0)).execute(new String[] {
                        ""
                    });
                else
                    (new CompanyRegisterTask(activity, (byte)0)).execute(new String[] {
                        ""
                    });
            } else
            {
                activity.showMessage("请选择注册协议");
            }
        } else
        {
            activity.showMessage("请上传头像");
        }
    }
}
