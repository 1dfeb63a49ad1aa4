package com.selvezo.server;

/** Server stand-in: the user store: register, logins, SMS codes, one-key and WeChat sign-in, binding, password, info, cancellation, promo code. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register() {
    }
}
