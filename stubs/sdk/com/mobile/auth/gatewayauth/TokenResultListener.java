// Stand-in for the number-auth SDK's TokenResultListener: results as JSON strings (code, msg, token).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
