/*
 * Splash screen shown at launch: it displays a logo, loads saved login details and starts a
 * version check. The logo comes from a URL saved in preferences, or from a bundled drawable when
 * none is stored. On the first run, detected by a missing "First" flag, it wipes the external
 * cache directory and then sets the flag. VersionCheckTask2 runs next, and showUpdateDialog offers
 * an optional or required update depending on updateFlag. The screen finishes itself as soon as it
 * is paused, so it never stays on the back stack.
 */
package com.example.huihui.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.huihui.R;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.UserInfoPrefs;

import java.io.File;

public class LogoActivity extends BaseActivity
{
  static String TAG = "LogoActivity";
  /**
   * Cache directory under the external storage root that the first-run step deletes.
   */
  public static final String cacheDirPath = Environment.getExternalStorageDirectory() + "/cityandcity/CacheDir";
  ImUserDao chatStore;
  private String firstRunFlag;
  private ImageView logoView;
  int startCount = 0;
  String unusedValueC;
  String unusedValueD;
  String unusedValueE;
  String unusedValueF;
  String updateFlag;
  String account;
  String loginPassword;
  String loginTypeFlag;

  private static void deleteRecursively(File file)
  {
    if (file.exists())
    {
      if (file.isFile())
        file.delete();
    }
    else
      return;
    // Directories are emptied child by child before their own delete, because File.delete cannot
    // remove a directory that still has entries.
    if (file.isDirectory())
    {
      File[] children = file.listFiles();
      for (int i = 0; i < children.length; i++)
        deleteRecursively(children[i]);
    }
    file.delete();
  }

  /**
   * A null context or no active network both return false.
   */
  public static boolean isNetworkAvailable(Context context)
  {
    if (context != null)
    {
      NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      if (info != null)
        return info.isAvailable();
    }
    return false;
  }

  // Splits a dotted version string into its parts
  static String[] splitVersion(String version)
  {
    // The dot is escaped because split takes a regular expression; "1.2.10" gives ["1", "2",
    // "10"].
    return version.split("\\.");
  }

  static String getVersionName(Context context)
  {
    // Starts as an empty string and stays so when lookup fails or the name is blank, so callers
    // always get a non-null result.
    String versionName = "";
    try
    {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      if (TextUtils.isEmpty(versionName))
      {
        versionName = "";
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return versionName;
  }

  protected final void showUpdateDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // updateFlag must be set before this call; "0" shows the optional message and any other value
    // shows the required-update message.
    if (updateFlag.equals("0"))
    {
      builder.setMessage("您当前版本不是最新版本，是否立即升级？");
    } else {
      builder.setMessage("已有新版本，您当前版本必须更新才能使用，给您带来的不便深感抱歉");
    }
    builder.setTitle("提示");
    builder.setPositiveButton("确认", new OpenUrlClickListener(this));
    builder.setNegativeButton("取消", new LogoContinueClickListener(this));
    builder.create().show();
  }

  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_logo);
    chatStore = new ImUserDao(this);
    logoView = ((ImageView)findViewById(R.id.ivLogo));

    logoView.setScaleType(ImageView.ScaleType.FIT_XY);
    String imageUrl = UserInfoPrefs.getUserInfo(this, AppKeys.imageUrlKey);
    if ((imageUrl != null) && (!imageUrl.equals("")))
    {
      logoView.setTag(Integer.valueOf(0));
      logoView.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageLoader2.getInstance(this).displayImage(logoView, imageUrl);
    }
    else logoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.huihui));

    loginTypeFlag = UserInfoPrefs.getUserInfo(this, "True");
    firstRunFlag = UserInfoPrefs.getUserInfo(this, "First");
    // The flag is written right after the wipe, so the cache is deleted only once until
    // preferences are cleared.
    if ((firstRunFlag == null) || (firstRunFlag.equals("")) || (!firstRunFlag.equals("First")))
    {
      deleteRecursively(new File(cacheDirPath));
      UserInfoPrefs.saveUserInfo(this, "First", "First");
    }
    account = UserInfoPrefs.getUserInfo(this, AppKeys.accountKey);
    loginPassword = UserInfoPrefs.getUserInfo(this, AppKeys.pwdKey);
    // The version check starts after the saved account and password are loaded into fields.
    new VersionCheckTask2(this).execute(new String[] { "" });
  }

  protected void onPause()
  {
    super.onPause();
    // Finishing on pause removes the splash as soon as another screen covers it, so back never
    // returns to it.
    finish();
  }
}
