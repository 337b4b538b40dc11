package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.LoginActivity;
import com.example.huihui.ui.LogoActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.R;
import com.example.huihui.util.UserInfoPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity login(String account, String password) {
        return driver.login(account, password);
    }

    @Test
    public void accountAndPasswordOpenTheMainTabsWithTheMemberSaved() {
        login("13800000001", "123456");
        MainActivity main = driver.screen(MainActivity.class);
        assertEquals("tab_native", main.getTabHost().getCurrentTabTag());
        assertEquals("10001", UserInfoPrefs.getUserInfo(main, AppKeys.memberIdKey));
        assertEquals("张惠", UserInfoPrefs.getUserInfo(main, AppKeys.realNameKey));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        Activity screen = login("13800000001", "000000");
        assertTrue(screen instanceof LoginActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserInfoPrefs.getUserInfo(screen, AppKeys.memberIdKey));
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        Activity screen = login("", "123456");
        assertTrue(screen instanceof LoginActivity);
        assertEquals(screen.getString(R.string.check_account_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aSavedAccountLogsInByItselfOnTheNextStart() {
        login("13800000002", "654321");
        driver.screens.clear();
        server.requests.clear();
        driver.follow(driver.open(LogoActivity.class, new Intent(Intent.ACTION_MAIN)));
        assertFalse(driver.screens.get(1) instanceof LoginActivity);
        assertTrue(driver.screen(MainActivity.class) != null);
        assertTrue(server.requests.contains("/HuiHuiApple/Login.ashx"));
    }
}
