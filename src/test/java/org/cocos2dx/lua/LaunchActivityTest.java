/*
 * Robolectric tests of the manifest's launcher activity, started by launch(), which resolves the
 * launcher intent so the manifest entry is exercised too. A launch is expected to load the engine
 * library, show a splash, run channel init, give the server id to the little-game helper, open
 * AppActivity and finish itself. The permission tests call onRequestPermissionsResult with code
 * 100 under a controlled network state. nextStarted consumes the recorded start, so each check
 * sees only starts since the previous call.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nearme.game.sdk.GameCenterSDK;
import com.sytelor.cqgd.nearme.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE"};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    /** Starts the manifest's launcher activity as the launcher would. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the MAIN/LAUNCHER activity in the manifest, so the
        // launcher class is not named here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so all start-up work has
        // happened on return.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call pops one recorded start; null means nothing started since the last call.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startLoadsEngineShowsSplashInitsChannelKeepsServerIdAndOpensAppActivity() throws Exception {
        LaunchActivity activity = (LaunchActivity) launch();

        // Loading the engine library is observed through this property being "true".
        assertEquals("true", System.getProperty("cocos2dlua.loaded"));
        ImageView splash = activity.findViewById(R.id.juhe_splash_imageview);
        // Checks that the splash bitmap reached the view, by its width of 64 pixels.
        assertEquals(64, ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth());
        // Set only by GameCenterSDK.init, so channel init ran during the launch.
        assertEquals("oppo-app-secret", GameCenterSDK.getInstance().appSecret);
        // The server id reaches the activity's little-game helper; the test expects "1".
        assertEquals("1", activity.mLittleHelper.getCpServerId());
        assertEquals(AppActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultOpensAppActivityOnlineAndOffersRetryOffline() throws Exception {
        Activity activity = launch();
        // Drains the start made during launch so later checks see only starts caused by permission
        // results.
        nextStarted(activity);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so connectivity can be restored after it is removed below.
        NetworkInfo online = cm.getActiveNetworkInfo();

        activity.onRequestPermissionsResult(100, PERMISSIONS, GRANTED);
        // Idling the main looper runs anything the result posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppActivity.class.getName(), nextStarted(activity));

        // No active network sends the next result down the offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onRequestPermissionsResult(100, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示！", shadowOf(dialog).getTitle().toString());
        assertEquals("当前无网络连接，请检查设置后重试", shadowOf(dialog).getMessage().toString());
        assertEquals("重试", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Retrying while still offline shows a new dialog rather than reusing the old one, and
        // starts nothing.
        assertNotSame(dialog, again);
        assertNull(nextStarted(activity));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Retrying after connectivity returns opens AppActivity.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void permissionResultWithAnotherCodeDoesNothing() throws Exception {
        Activity activity = launch();
        nextStarted(activity);
        // Clears recorded dialogs so a null below means this result made none.
        ShadowAlertDialog.reset();

        // Code 101 is not the one the launcher handles, so neither a start nor a dialog follows.
        activity.onRequestPermissionsResult(101, PERMISSIONS, GRANTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void resumeHidesSystemBarsInStickyImmersiveMode() throws Exception {
        Activity activity = launch();

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking with the expected flags keeps other visibility bits set by the system from
        // failing the check.
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }
}
