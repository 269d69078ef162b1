/*
 * Stand-in for the OPPO game-center SDK, a sign-in and billing service that is not rebuilt here.
 * It holds one signed-in account as plain data, answers every pay as unpaid unless a test's own
 * call sets pays, and keeps what it was handed so that a test can read it.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCenterSDK {
    private static GameCenterSDK sInstance = new GameCenterSDK();

    /** The signed-in account. */
    public String token = "TOKEN_a+b/c=";
    public String ssoid = "10086";
    public String channel = "3";
    public String adId;
    /** Only a test's own call sets this; the stand-in otherwise answers every pay as unpaid. */
    public boolean pays;

    public String appSecret;
    public PayInfo payInfo;
    public ReportUserGameInfoParam report;
    public boolean gameCenterAsked;

    public static void init(String appSecret, Context context) {
        sInstance = new GameCenterSDK();
        sInstance.appSecret = appSecret;
    }

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    /** Back to the state before init, for tests. */
    public static void reset() {
        sInstance = new GameCenterSDK();
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        if (appSecret == null) {
            callback.onFailure("sdk not initialised", 1010);
        } else {
            callback.onSuccess("login success");
        }
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        callback.onSuccess(json("token", token, "ssoid", ssoid));
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token.equals(param.getToken()) && ssoid.equals(param.getSsoid())) {
            callback.onSuccess(json("channel", channel, "adId", adId));
        } else {
            callback.onFailure("token and ssoid do not match", 1012);
        }
    }

    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        this.payInfo = payInfo;
        if (pays) {
            callback.onSuccess("pay success " + payInfo.getOrder());
        } else {
            callback.onFailure("not paid", 1004);
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        report = param;
        callback.onSuccess("reported");
    }

    public void doGetForumUrl(ApiCallback callback) {
        gameCenterAsked = true;
    }

    /** Exits as after the player confirms. */
    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    private static String json(String k1, String v1, String k2, String v2) {
        try {
            return new JSONObject().put(k1, v1).put(k2, v2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
