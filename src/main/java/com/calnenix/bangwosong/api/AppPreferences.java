/*
 * Keeps the login phone number and session cookie in one private SharedPreferences file behind a
 * lazily created singleton. SessionInterceptor reads the cookie for every request. clear wipes the
 * session but keeps the phone for the login form.
 */
package com.calnenix.bangwosong.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录相关的数据: 登录账号(手机号)和Session Cookie
 */
public class AppPreferences {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_SESSION = "session_cookie";

    private static AppPreferences instance;
    public final SharedPreferences sharedPreferences;

    private AppPreferences(Context context) {
        // The application context lets the singleton outlive whichever activity first asked for
        // it.
        this.sharedPreferences = context.getApplicationContext()
                .getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public void saveUsername(String username) {
        // commit writes synchronously, so the value is stored before this returns.
        sharedPreferences.edit().putString(KEY_USERNAME, username).commit();
    }

    /**
     * 登录账号即手机号, 用于登录页预填
     */
    public String getPhone() {
        return sharedPreferences.getString(KEY_USERNAME, "");
    }

    public void saveSessionCookie(String sessionCookie) {
        sharedPreferences.edit().putString(KEY_SESSION, sessionCookie).commit();
    }

    public String getSessionCookie() {
        // Returns null when no cookie was stored; hasSession treats null and empty alike.
        return sharedPreferences.getString(KEY_SESSION, null);
    }

    public boolean hasSession() {
        return !TextUtils.isEmpty(getSessionCookie());
    }

    /**
     * 清除所有数据, 只保留上次登录的账号
     */
    public void clear() {
        // Read before clearing so the same commit can write the phone back.
        String phone = getPhone();
        sharedPreferences.edit().clear().putString(KEY_USERNAME, phone).commit();
    }
}
