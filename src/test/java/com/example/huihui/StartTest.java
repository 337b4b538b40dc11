package com.example.huihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.example.huihui.ui.LoginActivity;
import com.example.huihui.ui.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFirstStartChecksTheVersionAndOpensTheLoginScreen() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AppDriver driver = new AppDriver();
            Activity screen = driver.follow(driver.open(LogoActivity.class, new Intent(Intent.ACTION_MAIN)));
            assertTrue(screen instanceof LoginActivity);
            // requests holds the paths the app asked for, in order. Comparing its whole string
            // means an extra or repeated request fails the test as well as a missing one.
            assertEquals("[/HuiHuiApple/AppsVersion.ashx]", server.requests.toString());
        } finally {
            server.stop();
        }
    }
}
