/*
 * Fetches the latest app version at launch, retries on failure, and then either offers an update
 * or continues to login. doInBackground posts the version type and parses the reply. onPostExecute
 * saves the version number, package URL and intro, and copies them into LogoActivity fields that
 * OpenUrlClickListener and LogoContinueClickListener read. It then compares the local and server
 * versions part by part: a lower local version shows the update dialog, and otherwise
 * loginTypeFlag picks between LoginActivity and LoginTask3. Repeated null replies lead to a
 * network dialog whose buttons are OpenSettingsClickListener and DismissClickListener5.
 */
package com.example.huihui.ui;

import static com.example.huihui.config.AppKeys.appPkgUrlKey;
import static com.example.huihui.config.AppKeys.coreIntroKey;
import static com.example.huihui.config.AppKeys.versionNumberKey;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  请求版本信息接口
 */
final class VersionCheckTask2 extends AsyncTask
{

    /**
     * The dialog listeners reach the activity through this field.
     */
    final LogoActivity activity;

    VersionCheckTask2(LogoActivity page) {
        this.activity = page;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestVersion();
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject jsonObj = (JSONObject) result;
        activity.dismissProgressDialog();
        // A null result means the request or parse threw. An AsyncTask instance can execute only
        // once, so each retry below creates a new VersionCheckTask2.
        if (jsonObj == null) {
            // 多次失败则提示用户设置网络
            activity.startCount++;
            // startCount lives on the activity, so it counts across the fresh task instances. If
            // it starts at 0, failures 1 to 3 retry and the fourth reaches the network check, four
            // requests in total.
            if (activity.startCount > 3) { // 大于3次
                // 判断是否有网络，没有弹窗
                // 判断网络连接状态
                Boolean status = activity.isNetworkAvailable(activity);

                Log.d(LogoActivity.TAG, "status:" + status);
                // With a network present the failure is put down to signal quality and only a
                // message is shown; without one the dialog offers to open settings.
                if (!status) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.message_logo_failed);
                    builder.setTitle("提示");
                    // 打开网络设置
                    builder.setPositiveButton("设置网络",
                            new OpenSettingsClickListener(VersionCheckTask2.this));
                    // 关闭对话框
                    builder.setNegativeButton("取消",
                            new DismissClickListener5(VersionCheckTask2.this));
                    builder.create().show();
                } else {
                    activity.showMessage("网络信号较弱，请多试几次或换个网络环境");
                }
            } else {
                // 重新调用接口
                new VersionCheckTask2(activity).execute(new String[]{""});
            }
        } else {
            try {
                // A missing appsVersion key throws into the catch, which only logs: values saved
                // before that point stay saved and no navigation happens.
                if (jsonObj.getBoolean("status")) {
                    // 获取版本返回信息并保存
                    activity.saveString(versionNumberKey,
                            jsonObj.getJSONObject("appsVersion").getString("versionNumber"));
                    activity.saveString(appPkgUrlKey,
                            jsonObj.getJSONObject("appsVersion").getString("appPkgUrl"));
                    activity.saveString(coreIntroKey,
                            jsonObj.getJSONObject("appsVersion").getString("coreIntro"));
                    // Local version name, compared below against unusedValueD, the server's
                    // versionNumber.
                    activity.unusedValueC = activity.getVersionName(activity);
                    activity.unusedValueD = jsonObj.getJSONObject("appsVersion").getString("versionNumber");
                    activity.unusedValueE = jsonObj.getJSONObject("appsVersion").getString("appPkgUrl");
                    activity.unusedValueF = jsonObj.getJSONObject("appsVersion").getString("coreIntro");
                    // updateFlag decides in LogoContinueClickListener whether leaving the update
                    // dialog continues to login; only "0" does.
                    activity.updateFlag = jsonObj.getJSONObject("appsVersion").getString("IsUpdate");
                    // 比较版本号并处理
                    String[] vid = activity.splitVersion(activity.unusedValueC);
                    // Parts are compared as integers, not text: local parts 1,2 against server
                    // parts 1,10 give 2 < 10 and an update prompt, where a string comparison would
                    // not.
                    String[] eid = activity.splitVersion(activity.unusedValueD);
                    // The three branches differ only in loop bound and in the all-equal outcome:
                    // same length goes to login, a longer local version goes to login, and a
                    // shorter local version prompts an update.
                    if (vid.length == eid.length) {
                        // 版本长度一样
                        for (int i = 0; i < vid.length; i++) {
                            // 依次取出进行比较
                            int localNum = Integer.parseInt(vid[i]);
                            // The first unequal part decides and breaks the loop; equal parts move
                            // on to the next index.
                            int serverNum = Integer.parseInt(eid[i]);
                            if (localNum < serverNum) {
                                // 提示更新
                                activity.showUpdateDialog();
                                break;
                            } else if (localNum > serverNum) {
                                // 判断登录
                                if (activity.loginTypeFlag == null
                                        || activity.loginTypeFlag.equals("True")
                                        || activity.loginTypeFlag.equals("")) {
                                    // 回到登陆页面
                                    activity.openActivity(LoginActivity.class);
                                    activity.finish();
                                } else {
                                    // 去自动登录
                                    new LoginTask3(activity)
                                            .execute(new String[]{activity.account, activity.loginPassword});
                                }
                                break;
                            } else {
                                // 继续进行比较
                                if (i == vid.length - 1) {
                                    // 判断登录
                                    if (activity.loginTypeFlag == null
                                            || activity.loginTypeFlag.equals("True")
                                            || activity.loginTypeFlag.equals("")) {
                                        // 回到登陆页面
                                        activity.openActivity(LoginActivity.class);
                                        activity.finish();
                                    } else {
                                        // 去自动登录
                                        new LoginTask3(activity)
                                                .execute(new String[]{activity.account, activity.loginPassword});
                                    }
                                }
                                // Equal so far; only when the last index is also equal does the
                                // block above route to login, as with parts 1,2,3 against 1,2,3.
                                continue;
                            }
                        }
                    } else if (vid.length > eid.length) {
                        // 用尽短的循环
                        for (int i = 0; i < eid.length; i++) {
                            // 依次取出进行比较
                            int localNum = Integer.parseInt(vid[i]);
                            // Local has more parts, so only the server's count is compared. If
                            // those all match, as with local 1,2,1 against server 1,2, the extra
                            // local parts are ignored and the user goes on to login.
                            int serverNum = Integer.parseInt(eid[i]);
                            if (localNum < serverNum) {
                                // 提示更新
                                activity.showUpdateDialog();
                                break;
                            } else if (localNum > serverNum) {
                                // 判断登录
                                if (activity.loginTypeFlag == null
                                        || activity.loginTypeFlag.equals("True")
                                        || activity.loginTypeFlag.equals("")) {
                                    // 回到登陆页面
                                    activity.openActivity(LoginActivity.class);
                                    activity.finish();
                                } else {
                                    // 去自动登录
                                    new LoginTask3(activity)
                                            .execute(new String[]{activity.account, activity.loginPassword});
                                }
                                break;
                            } else {
                                // 继续进行比较
                                if (i == eid.length - 1) {
                                    // 判断登录
                                    if (activity.loginTypeFlag == null
                                            || activity.loginTypeFlag.equals("True")
                                            || activity.loginTypeFlag.equals("")) {
                                        // 回到登陆页面
                                        activity.openActivity(LoginActivity.class);
                                        activity.finish();
                                    } else {
                                        // 去自动登录
                                        new LoginTask3(activity)
                                                .execute(new String[]{activity.account, activity.loginPassword});
                                    }
                                }
                                continue;
                            }
                        }
                    } else {
                        // Local has fewer parts, so the loop runs to the local count. An equal
                        // prefix, as with local 1,2 against server 1,2,1, means the server version
                        // is newer and the update dialog is shown.
                        for (int i = 0; i < vid.length; i++) {
                            // 依次取出进行比较
                            int localNum = Integer.parseInt(vid[i]);
                            // This branch only runs when the server has more parts, so eid[i]
                            // stays in range.
                            int serverNum = Integer.parseInt(eid[i]);
                            if (localNum < serverNum) {
                                // 提示更新
                                activity.showUpdateDialog();
                                break;
                            } else if (localNum > serverNum) {
                                // 判断登录
                                if (activity.loginTypeFlag == null
                                        || activity.loginTypeFlag.equals("True")
                                        || activity.loginTypeFlag.equals("")) {
                                    // 回到登陆页面
                                    activity.openActivity(LoginActivity.class);
                                    activity.finish();
                                } else {
                                    // 去自动登录
                                    new LoginTask3(activity)
                                            .execute(new String[]{activity.account, activity.loginPassword});
                                }
                                break;
                            } else {
                                // 继续进行比较
                                if (i == vid.length - 1) {
                                    // 提示更新
                                    activity.showUpdateDialog();
                                    break;
                                }
                                continue;
                            }
                        }
                    }
                } else {
                    // A false status shows msg and stops: no update dialog and no navigation.
                    activity.showMessage(jsonObj.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     *  请求版本信息接口
     */
    private JSONObject requestVersion() {
        JSONObject jsonObj;
        try {
            // 参数
            BasicNameValuePair sysParam = new BasicNameValuePair(
                    "versionType", "HuiHuiAndroid");
            //请求接口
            String jsonString = HttpUtils.request(activity,
                    "http://203.0.113.10:8010/HuiHuiApple/AppsVersion.ashx",
                    sysParam);
            // Only versionType is sent, so the reply does not depend on the signed-in user.
            jsonObj = new JSONObject(jsonString);
        } catch (Exception e) {
            // Every exception becomes null, which feeds the retry count in onPostExecute.
            jsonObj = null;
            Log.e(LogoActivity.TAG, "网络请求失败", e);
        }
        return jsonObj;
    }
}
