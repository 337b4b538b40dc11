package com.example.huihui;

import android.app.Activity;
import android.content.Intent;

import com.example.huihui.ui.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StandInServer;

/**
 * The start command (mvn -q test -Dtest=AppStart): starts the stand-in server, opens the launcher
 * as a phone would, follows each screen the app opens, prints them, and writes a PNG of the last
 * one to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AppDriver driver = new AppDriver();
            Activity last = driver.follow(driver.open(LogoActivity.class, new Intent(Intent.ACTION_MAIN)));
            for (Activity screen : driver.screens) {
                System.out.println("screen: " + screen.getClass().getName());
            }
            File png = new File("target/screens/" + last.getClass().getSimpleName() + ".png");
            AppDriver.screenshot(last, png);
            System.out.println("server calls: " + server.requests);
            System.out.println("last screen drawn to " + png.getPath());
        } finally {
            server.stop();
        }
    }
}
