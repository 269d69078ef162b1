package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sytelor.cqgd.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric from the manifest's launcher entry and prints what it opened.
 * Not part of the test suite: run it with mvn test -Dtest=LaunchApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Activity launcher = LaunchActivityTest.launch();
        Drawable splash = ((ImageView) launcher.findViewById(R.id.juhe_splash_imageview)).getDrawable();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        System.out.println("launcher activity: " + launcher.getClass().getName());
        System.out.println("engine library loaded: " + System.getProperty("cocos2dlua.loaded"));
        System.out.println("splash shown: " + (splash == null ? "none"
                : splash.getIntrinsicWidth() + "x" + splash.getIntrinsicHeight()));
        System.out.println("server id kept: " + ((LaunchActivity) launcher).mLittleHelper.getCpServerId());
        System.out.println("opened: " + (opened == null ? "nothing" : opened.getComponent().getClassName()));
        System.out.println("launcher finished: " + launcher.isFinishing());
    }
}
