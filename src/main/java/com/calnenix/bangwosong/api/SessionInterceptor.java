/*
 * Adds the saved session as a Cookie header to each outgoing request. The cookie is read fresh
 * every time, so a new login applies to the next request.
 */
package com.calnenix.bangwosong.api;

import retrofit.RequestInterceptor;

/**
 * 每个请求都带上保存的Session Cookie
 */
class SessionInterceptor implements RequestInterceptor {

    final AppPreferences preferences;

    SessionInterceptor(AppPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void intercept(RequestFacade request) {
        // With no stored session the header is left out entirely.
        if (preferences.hasSession()) {
            request.addHeader("Cookie", ApiClient.SESSION_COOKIE_NAME + "=" + preferences.getSessionCookie());
        }
    }
}
