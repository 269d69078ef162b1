/*
 * Result of doChannelPay: a message on success, or code, message and channel message.
 */
package com.gartavia.callback;

public interface OnPayCallBack {
    void onPaySuccess(String msg);

    void onPayFailed(String errorCode, String msg, String channelMsg);
}
