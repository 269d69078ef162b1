/*
 * Receives the server and channel ids JuHeSdk reads after channel init.
 */
package com.gartavia.callback;

public interface OnGetServerIdCallBack {
    void onGetServerIdSuccess(String serverId, String channelId);
}
