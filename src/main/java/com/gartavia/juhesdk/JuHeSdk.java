/*
 * Lazily created singleton that the game goes through; getInstance builds it under the class lock.
 * onCreate must come first, because it stores the activity that doGetJuHeServerId passes to the
 * container's init and uses to read the config asset. The ids reach the caller only once init
 * reports success, so nothing arrives if init never calls back.
 */
package com.gartavia.juhesdk;

import android.app.Activity;

import com.gartavia.callback.OnGetServerIdCallBack;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.container.IContainer;
import com.gartavia.container.JuHeSdkContainer_OPPO;
import com.gartavia.utils.JuHeXmlTools;

/**
 * Entry point of the channel SDK. It holds the channel container and the current activity, and
 * hands out the server id once the channel init has succeeded.
 */
public class JuHeSdk {
    private static JuHeSdk instance;
    private final IContainer container = new JuHeSdkContainer_OPPO();
    private Activity currentActivity;

    public static synchronized JuHeSdk getInstance() {
        if (instance == null) {
            instance = new JuHeSdk();
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onCreate(Activity activity) {
        currentActivity = activity;
        container.onCreate(activity);
    }

    public void doGetJuHeServerId(final OnGetServerIdCallBack callBack) {
        container.doChannelInit(currentActivity, new OnInitCallBack() {
            @Override
            public void onInitSuccess(String msg) {
                // Both ids are read when init succeeds; either is null when juhe_config.xml is
                // missing, cannot be parsed or lacks the key, per JuHeXmlTools.
                callBack.onGetServerIdSuccess(
                        JuHeXmlTools.readXmlMsg(currentActivity, "juhe_config.xml", "JuHe_ServerId"),
                        JuHeXmlTools.readXmlMsg(currentActivity, "juhe_config.xml", "JuHe_ChannelId"));
            }
        });
    }
}
