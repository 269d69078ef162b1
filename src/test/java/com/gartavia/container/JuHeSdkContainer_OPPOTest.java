/*
 * Robolectric tests of JuHeSdkContainer_OPPO against GameCenterSDK, which keeps what it is handed
 * in public fields the tests read. Each callback appends one line to calls, so every test asserts
 * the exact text and order of the results. setUp resets the SDK so no earlier init carries over,
 * registers an activity with the JuHeSdk singleton and builds a fresh container. Tests call init()
 * themselves, and the uninitialised-login test relies on leaving it out.
 */
package com.gartavia.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class JuHeSdkContainer_OPPOTest {
    /**
     * One line per callback, so assertions check both what was reported and in what order.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private JuHeSdkContainer_OPPO container;

    private final OnChannelLoginCallback login = new OnChannelLoginCallback() {
        @Override
        public void onLoginSuccess(ChannelUserInfo u) {
            calls.add("login " + u.getChannel_deviceid() + " " + u.getChannel_token() + " "
                    + u.getChannel_userid() + " " + u.getChannel_username());
        }

        @Override
        public void onLoginFailed(String errorCode, String msg, String channelMsg) {
            calls.add("loginFailed " + errorCode + " | " + msg + " | " + channelMsg);
        }
    };

    private final OnPayCallBack pay = new OnPayCallBack() {
        @Override
        public void onPaySuccess(String msg) {
            calls.add("paid " + msg);
        }

        @Override
        public void onPayFailed(String errorCode, String msg, String channelMsg) {
            calls.add("payFailed " + errorCode + " | " + msg + " | " + channelMsg);
        }
    };

    /** Sets the container up as JuHeSdk does, without the channel init. */
    @Before
    public void setUp() {
        // GameCenterSDK keeps a static instance; resetting it clears appSecret and everything
        // recorded by earlier tests.
        GameCenterSDK.reset();
        activity = Robolectric.setupActivity(AppActivity.class);
        // JuHeSdk.getInstance is one process-wide object, so each test replaces its current
        // activity here.
        JuHeSdk.getInstance().onCreate(activity);
        container = new JuHeSdkContainer_OPPO();
        container.onCreate(activity);
    }

    private void init() {
        // doChannelInit calls back with msg null, recorded as "init null"; it also runs
        // GameCenterSDK.init, which replaces the SDK instance.
        container.doChannelInit(activity, msg -> calls.add("init " + msg));
    }

    /**
     * Fixed order whose ids and name the pay tests look for in the PayInfo the SDK receives; price
     * is whole yuan as text.
     */
    private JuHePayInfo order(String price) {
        JuHePayInfo info = new JuHePayInfo();
        info.setJuHeOrderId("JH42");
        info.setCpOrderId("CP7");
        info.setProductPrice(price);
        info.setProductName("60 gems");
        return info;
    }

    @Test
    public void initSetsUpTheSdkWithTheChannelSecret() {
        init();
        assertEquals(List.of("init null"), calls);
        // appSecret is set only by GameCenterSDK.init, so this shows init reached the SDK with the
        // channel's secret.
        assertEquals("oppo-app-secret", GameCenterSDK.getInstance().appSecret);
    }

    @Test
    public void loginGivesDeviceIdEncodedTokenAndSsoid() {
        init();
        container.doChannelLogin(login);
        // Traced: token "TOKEN_a+b/c=" is URL-encoded to "TOKEN_a%2Bb%2Fc%3D", ssoid "10086" fills
        // both userid and username, and the device id is "3_0" with SDK channel "3".
        assertEquals(List.of("init null", "login 3_0 TOKEN_a%2Bb%2Fc%3D 10086 10086"), calls);
    }

    @Test
    public void loginRefusedBySdkReportsItsCodeAndMessage() {
        // Without init, appSecret is still null after reset, so doLogin fails with 1010 and the
        // container passes the code, its own message and the SDK message on.
        container.doChannelLogin(login);
        assertEquals(List.of("loginFailed 1010 | channel OPPOsdk login failed | sdk not initialised"), calls);
    }

    @Test
    public void logoutSucceeds() {
        init();
        container.doChannelLogout(msg -> calls.add("logout " + msg));
        assertEquals("logout channel OPPOsdk logout", calls.get(1));
    }

    @Test
    public void payHandsTheOrderToTheSdkAndReportsUnpaid() {
        init();
        container.doChannelPay(order("6"), pay);

        // The SDK keeps the last PayInfo it was handed.
        PayInfo sent = GameCenterSDK.getInstance().payInfo;
        assertEquals("JH42", sent.getOrder());
        assertEquals("CP7", sent.getAttach());
        // Price "6" yuan becomes 600: the SDK amount is in fen, 6 × 100.
        assertEquals(600, sent.getAmount());
        assertEquals("60 gems", sent.getProductName());
        assertEquals("60 gems", sent.getProductDesc());
        // With the container's default app id the callback path ends in package_id 1001.
        assertEquals("https://payments.example/Api/Callback/pay/platform/Oppo/package_id/1001", sent.getCallbackUrl());
        // The SDK answers unpaid by default, so the failure carries its code 1004 and message "not
        // paid".
        assertEquals("payFailed 1004 | channel OPPOsdk pay failed | not paid", calls.get(1));

        // With pays set the SDK returns "pay success" plus the order id, which the container
        // passes on unchanged.
        GameCenterSDK.getInstance().pays = true;
        container.doChannelPay(order("6"), pay);
        assertEquals("paid pay success JH42", calls.get(2));
    }

    @Test
    public void payForAppId142UsesTheLogonPayCallback() throws Exception {
        init();
        // appid_jh is private, so reflection sets it; "142" switches the callback to the logon_pay
        // path without a package_id.
        Field appId = JuHeSdkContainer_OPPO.class.getDeclaredField("appid_jh");
        appId.setAccessible(true);
        appId.set(container, "142");
        container.doChannelPay(order("1"), pay);
        assertEquals("https://payments.example/api/callback/logon_pay/platform/Oppo",
                GameCenterSDK.getInstance().payInfo.getCallbackUrl());
    }

    @Test
    public void submitGameDataReportsTheRoleForEveryType() {
        init();
        JuHeGameData data = new JuHeGameData();
        data.setServerId("s1");
        data.setRoleId("r9");
        data.setRoleLevel("12");
        for (String type : new String[] {JuHeConstants.JUHE_DATA_CREATE_ROLE,
                JuHeConstants.JUHE_DATA_ROLE_LEVELUP, JuHeConstants.JUHE_DATA_ROLE_LOGIN}) {
            // Cleared each round so a report left from the previous type cannot pass the
            // assertion.
            GameCenterSDK.getInstance().report = null;
            container.doChannelSubmitGameData(data, type);
            ReportUserGameInfoParam report = GameCenterSDK.getInstance().report;
            // The same report is expected for every type; the game id comes from the container,
            // not from JuHeGameData.
            assertEquals(type, "3000001 s1 r9 12", report.getGameId() + " " + report.getService()
                    + " " + report.getRole() + " " + report.getGrade());
        }
    }

    @Test
    public void showGameCenterAsksTheSdk() {
        init();
        container.doChannelShowGameCenter();
        // doGetForumUrl only sets this flag and never calls back, so no callback line is checked.
        assertTrue(GameCenterSDK.getInstance().gameCenterAsked);
    }

    @Test
    public void exitRunsTheGameCallbackThenFinishesAndEndsTheProcess() {
        init();
        // System.exit would stop the test JVM; this manager records the status and throws to abort
        // the exit, and allows every other permission.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                calls.add("exit " + status);
                throw new SecurityException("exit blocked by the test");
            }
        };
        System.setSecurityManager(noExit);
        try {
            // The game callback runs first, while the activity is not yet finishing; the container
            // then finishes it, kills the process and exits with status 0.
            container.doChannelAppExit(() -> calls.add("game exit, finishing " + activity.isFinishing()));
            // Reached only if no exit was attempted, since the manager's exception jumps past it.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(List.of("init null", "game exit, finishing false", "exit 0"), calls);
        assertTrue(activity.isFinishing());
        // Robolectric records killProcess instead of performing it, so the kill can be checked
        // here.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
