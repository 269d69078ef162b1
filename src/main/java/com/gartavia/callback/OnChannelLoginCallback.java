/*
 * Reports doChannelLogin's result: a ChannelUserInfo, or code, message and channel message.
 */
package com.gartavia.callback;

import com.gartavia.utils.ChannelUserInfo;

public interface OnChannelLoginCallback {
    void onLoginSuccess(ChannelUserInfo userInfo);

    void onLoginFailed(String errorCode, String msg, String channelMsg);
}
