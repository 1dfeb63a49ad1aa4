// Stand-in for the number-auth SDK's auth-page control click callback (one-key sign-in).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
