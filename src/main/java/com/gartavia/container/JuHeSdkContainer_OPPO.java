/*
 * Adapts the GameCenterSDK to the IContainer interface, so the JuHe layer can drive login,
 * payment, role reporting and exit through one channel object. doChannelInit has to run first: it
 * stores the activity, reads the package id, the JuHe app id, the landscape flag and the channel
 * app id from XML config, and initializes the SDK with the configured secret. Later calls reuse
 * these fields: pay reads appid_jh and package_id, and role reports send appid_oppo. Login is a
 * chain of three nested asynchronous SDK calls whose last step builds a ChannelUserInfo for the
 * caller. Exit hands control to the SDK's exit callback before it ends the process.
 */
package com.gartavia.container;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;
import com.gartavia.utils.JuHeXmlTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdkContainer_OPPO implements IContainer {
    /**
     * Host activity used by login, pay and exit. Both doChannelInit and onCreate set it, so
     * whichever ran last is the one used.
     */
    private Activity activity;
    private String userid_OPPO;
    private String accesstoken_OPPO;
    /**
     * Channel app id read during init and sent with every role report in doChannelSubmitGameData.
     */
    private String appid_oppo;
    /**
     * Package id from juhe_config.xml. It is appended to the payment callback URL unless appid_jh
     * matches the special case in doChannelPay.
     */
    private String package_id;
    /**
     * JuHe app id from config. doChannelPay calls equals on it, so init has to have set it before
     * any payment.
     */
    private String appid_jh;
    private boolean isLandScape = false;
    /**
     * Built during login as channel + "_" + adId. It stays empty until a user-info call succeeds.
     */
    private String deviceid = "";

    @Override
    public String getChannelSdkVersion() {
        // Fixed version string returned as is, not read from the library.
        return "3.0.5.002";
    }

    @Override
    public void doChannelInit(Activity activity, final OnInitCallBack icb) {
        this.activity = activity;
        Log.d("kxd", "do OPPO init");
        // These config reads go through JuHeSdk's current activity rather than the activity
        // argument. The secret read below uses the argument instead.
        package_id = JuHeXmlTools.readXmlMsg(
                JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml",
                "JuHe_Package_Id");
        appid_jh = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance()
                .getCurrentActivity(), "juhe_config.xml", "JuHe_AppId");
        // equals is called on the read result, so that result must not be null. Any value other
        // than exactly "false" turns landscape on: for example, "FALSE" or an empty string gives
        // true.
        if (JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance()
                .getCurrentActivity(), "juhe_config.xml", "JuHe_Landscape")
                .equals("false"))
            isLandScape = false;
        else
            isLandScape = true;

        appid_oppo = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance()
                .getCurrentActivity(), "channel_config.xml",
                "Channel_OPPO_APPID");
        String appSecret = JuHeXmlTools
                .readXmlMsg(activity, "channel_config.xml",
                        "Channel_OPPO_APPSECRET");
        // The SDK is initialized with the app secret only. The channel app id is kept for role
        // reports.
        GameCenterSDK.init(appSecret, activity);

        // Success is reported straight after init is called, with a null payload, without waiting
        // for any SDK result.
        icb.onInitSuccess(null);
    }

    @Override
    public void doChannelLogin(final OnChannelLoginCallback lcb) {
        if (activity != null) {
        }
        Log.d("kxd", "do OPPO login");
        // Step one of three, the SDK login. Only this step's failure is passed to
        // lcb.onLoginFailed, and the result text of a success is not read.
        GameCenterSDK.getInstance().doLogin(this.activity, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                // Step two returns JSON holding the token and ssoid. getString needs both keys and
                // throws JSONException if either is missing; the outer catch only prints it.
                GameCenterSDK.getInstance().doGetTokenAndSsoid(
                        new ApiCallback() {
                            @Override
                            public void onSuccess(String resultMsg) {
                                try {
                                    JSONObject json = new JSONObject(resultMsg);
                                    final String token = json.getString(
                                            "token");
                                    final String ssoid = json
                                            .getString("ssoid");
                                    Log.d("kxd", "do OPPO login token==" + token
                                            + "==ssoid=" + ssoid);

                                    // Step three requests user info with the token and ssoid from
                                    // step two. Its JSON supplies the parts of the device id.
                                    GameCenterSDK.getInstance().doGetUserInfo(
                                            new ReqUserInfoParam(token, ssoid),
                                            new ApiCallback() {
                                                @Override
                                                public void onSuccess(
                                                        String resultMsg) {
                                                    Log.d("kxd",
                                                            "doGetUserInfo, resultMsg = "
                                                                    + resultMsg);
                                                    try {
                                                        JSONObject json = new JSONObject(
                                                                resultMsg);
                                                        // The optString defaults keep the device id in two
                                                        // parts. With neither key present it becomes "0_0";
                                                        // with channel "12" and adId "ab" it becomes
                                                        // "12_ab".
                                                        String channel = json
                                                                .optString(
                                                                        "channel",
                                                                        "0");
                                                        String adid = json
                                                                .optString(
                                                                        "adId",
                                                                        "0");
                                                        deviceid = channel
                                                                + "_" + adid;

                                                        ChannelUserInfo userInfo = new ChannelUserInfo();
                                                        userInfo.setChannel_deviceid(deviceid);
                                                        try {
                                                            // The token is URL-encoded before it is passed up,
                                                            // so a '+' becomes "%2B" and a '/' becomes "%2F".
                                                            // UTF-8 is a charset every Java platform must
                                                            // support, so this catch is not reached in practice.
                                                            userInfo.setChannel_token(URLEncoder
                                                                    .encode(token,
                                                                            "UTF-8"));
                                                        } catch (UnsupportedEncodingException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // ssoid fills both the user id and the user name.
                                                        userInfo.setChannel_userid(ssoid);
                                                        userInfo.setChannel_username(ssoid);
                                                        lcb.onLoginSuccess(userInfo);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(
                                                        String resultMsg,
                                                        int resultCode) {
                                                }
                                            });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String resultMsg,
                                    int resultCode) {
                            }
                        });
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // The numeric code is turned into a string by concatenation, so 1004 becomes
                // "1004". The SDK message goes through as the detail.
                lcb.onLoginFailed("" + resultCode,
                        "channel OPPOsdk login failed", resultMsg);
                Log.d("kxd", "login errorcode = " + resultCode);
                Log.d("kxd", "login resultMsg = " + resultMsg);
            }
        });
    }

    @Override
    public void doChannelSwitchAccount(OnLogoutCallBack logoutcb) {
    }

    @Override
    public void doChannelLogout(OnLogoutCallBack logoutcb) {
        Log.d("kxd", "do OPPO logout");
        // Logout only reports success to the caller; no SDK call is made.
        logoutcb.onLogoutSuccess("channel OPPOsdk logout");
    }

    @Override
    public void doChannelShowGameCenter() {
        // null is passed in place of a callback, so no result comes back here.
        GameCenterSDK.getInstance().doGetForumUrl(null);
    }

    @Override
    public void doChannelShowFloat() {
        // Only logs. The float window is neither shown nor hidden here or in doChannelHideFloat.
        Log.d("kxd", "do OPPO ShowFloat");
    }

    @Override
    public void doChannelHideFloat() {
        Log.d("kxd", "do OPPO HideFloat");
    }

    @Override
    public void doChannelPay(JuHePayInfo payInfo, final OnPayCallBack pcb) {
        Log.d("kxd", "do OPPO Pay");
        // The price string is parsed as a whole number and multiplied by 100, so "6" becomes 600.
        // A value like "6.5" or "" throws NumberFormatException before the SDK is called. A value
        // above 21474836 overflows int when multiplied.
        PayInfo oppo_payInfo = new PayInfo(payInfo.getJuHeOrderId(),
                payInfo.getCpOrderId(),
                Integer.parseInt(payInfo.getProductPrice()) * 100);
        // The product name fills both the description and the name.
        oppo_payInfo.setProductDesc(payInfo.getProductName());
        oppo_payInfo.setProductName(payInfo.getProductName());
        Log.d("kxd", "do OPPO Pay appid_jh==" + appid_jh);
        // appid_jh picks which server callback URL goes with the payment. The matching id gets one
        // fixed path; any other id gets a path that ends in the package_id read at init.
        if (appid_jh.equals("142")) {
            oppo_payInfo
                    .setCallbackUrl("https://payments.example/api/callback/logon_pay/platform/Oppo");
        } else {
            oppo_payInfo
                    .setCallbackUrl("https://payments.example/Api/Callback/pay/platform/Oppo/package_id/"
                            + package_id);
        }
        // Results are forwarded without change. Success passes the SDK message; failure passes the
        // code as a string with the message as the detail.
        GameCenterSDK.getInstance().doPay(this.activity, oppo_payInfo,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        pcb.onPaySuccess(resultMsg);
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        pcb.onPayFailed("" + resultCode,
                                "channel OPPOsdk pay failed", resultMsg);
                    }
                });

    }

    @Override
    public void doChannelSubmitGameData(JuHeGameData gameData, String dataType) {
        Log.d("kxd", "do OPPO SubmitGameData " + dataType);
        // Every dataType sends the same report: the channel app id, server id, role id and role
        // level. Both result callbacks are empty, and the dataType checks below do not change what
        // is sent.
        GameCenterSDK.getInstance().doReportUserGameInfoData(
                new ReportUserGameInfoParam(appid_oppo, gameData.getServerId(),
                        gameData.getRoleId(), gameData.getRoleLevel()),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                    }
                });
        if (dataType.equals(JuHeConstants.JUHE_DATA_CREATE_ROLE)) {
        } else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP)) {
        } else if (dataType.equals(JuHeConstants.JUHE_DATA_ROLE_LOGIN)) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
        // Stores the activity for login, pay and exit, replacing the one set by doChannelInit.
        this.activity = activity;
    }

    @Override
    public void doChannelAppExit(final OnAppExitCallBack exit) {
        // Nothing in the callback runs until the SDK calls exitGame. It uses the stored activity,
        // so one must have been set by init or onCreate.
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                // The order matters. The JuHe exit callback runs first, then the activity
                // finishes, then killProcess ends the process by its own pid, with System.exit as
                // a second stop.
                exit.ChannelSDKExit();
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    public void doChannelShowFloat(Activity activity) {
    }

    @Override
    public void doChannelShiMing(int flag, OnShiMingCallBack smcb) {
    }

    @Override
    public void onRequestPermissionsResult(int RequestCode, String[] permissions, int[] grantResults) {
    }
}
