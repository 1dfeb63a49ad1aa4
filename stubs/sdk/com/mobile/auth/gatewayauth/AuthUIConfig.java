// Stand-in for the number-auth SDK's auth-page settings (one-key sign-in): holds the values set.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    private String privacyOneName, privacyOneUrl, privacyTwoName, privacyTwoUrl;
    private boolean privacyState, dialogBottom;

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setAppPrivacyOne(String name, String url) {
            config.privacyOneName = name;
            config.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.privacyTwoName = name;
            config.privacyTwoUrl = url;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            config.privacyState = checked;
            return this;
        }

        public Builder setDialogBottom(boolean bottom) {
            config.dialogBottom = bottom;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
