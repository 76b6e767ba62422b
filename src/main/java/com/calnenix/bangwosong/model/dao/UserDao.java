/*
 * Manages the logged-in runner: the runner persisted as JSON in a private file and cached in
 * memory, the login request, the push alias tied to the runner id, and wait flags kept in
 * AppPreferences. login encrypts the password and wraps the caller's callback in
 * RunnerLoginCallback, which on success calls saveRunner and stores the username and session
 * cookie. saveRunner writes the file, caches the runner and binds the alias. isLoggedIn combines
 * getRunner with the session held in preferences, and logout removes the file and alias and then
 * wipes the preferences.
 */
package com.calnenix.bangwosong.model.dao;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.api.AppPreferences;
import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.util.EncryptUtils;
import com.calnenix.bangwosong.util.LogUtils;
import com.calnenix.bangwosong.model.Runner;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import retrofit.Callback;

/**
 * 仅用于操作存储在程序部分的用户信息对象，与登录信息有关的数据需要通过AppPreferences对象进行
 */
public class UserDao {


    private final String runnerFilePath;
    private static UserDao instance;
    /**
     * Package-visible so RunnerLoginCallback can save the username and session cookie through it.
     */
    final AppPreferences preferences;
    private Runner currentRunner;
    private Context appContext;

    private UserDao(Context context){
        this.appContext = context.getApplicationContext();
        this.runnerFilePath = context.getFilesDir() + "/loginRunner.dat";
        this.preferences = AppPreferences.getInstance(context);
    }

    /**
     * 获取对象的实例
     *
     * @return 实例对象
     */
    public static UserDao getInstance(Context context) {
        if ( instance == null ) {
            synchronized (UserDao.class) {
                if ( instance == null ) {
                    // Only the first caller's context is used; the application context and the
                    // file path are fixed from then on.
                    instance = new UserDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 从Session中提取出sessionCookie
     *
     * @param text Headers的Cookie值
     * @return Cookie值
     */
    static String parseSessionCookie(String text) {
        // Null or empty header text yields an empty string.
        String result = "";
        if ( !TextUtils.isEmpty(text) ) {
            // Keeps the first attribute and takes the text after its first '='; for example,
            // "sid=ab12; Path=/" gives "ab12". A value with no '=' throws
            // ArrayIndexOutOfBoundsException.
            String cookieValue = text.split(";")[0];
            result = cookieValue.split("=", -1)[1];
        }
        return result;
    }

    void bindAlias(Runner runner) {
        // 极光绑定
        String userId = EncryptUtils.encrypt(runner.id + "");
        JPushInterface.setAlias(this.appContext, userId, new RunnerAliasCallback(this, runner));
    }

    final void clearAlias() {
        // 极光清除
        JPushInterface.setAlias(this.appContext, "", new ClearAliasCallback(this));
    }


    /**
     * 获取存储在用户对象
     *
     * @return 用户对象
     */
    public Runner getRunner() {
        // The file is read only when the cache is empty or holds a runner that fails isValidated;
        // a read or parse error is logged, and the cached value, possibly null, is returned.
        if ( this.currentRunner == null || !this.currentRunner.isValidated() ) {
            try {
                File userObject = new File(this.runnerFilePath);
                if ( userObject.exists() ) {
                    byte[] content = FileUtils.readFileToByteArray(userObject);
                    String json = new String(content, "utf-8");
                    this.currentRunner = ApiClient.gson.fromJson(json, Runner.class);
                }
            } catch (Exception e) {
                LogUtils.error("UserDao", "get", e);
            }
        }
        return this.currentRunner;
    }

    public void login(String account, String password, Callback<RequestResult<Runner>> callback) {
        // The password is encrypted before the request is made; the account also goes to the
        // wrapper so it can be saved on success.
        password = EncryptUtils.encrypt(password);
        Callback<RequestResult<Runner>> runnerLoginCallback = new RunnerLoginCallback(this, account, callback);
        ApiClient.getInstance(this.appContext).runnerLogin(account, password, runnerLoginCallback);
    }

    public void setWaitGetOrder(boolean waitGetOrder) {
        this.preferences.sharedPreferences.edit().putBoolean("WaitGetOrder", waitGetOrder).commit();
    }

    /**
     * 保存用户对象
     *
     * @param runner 用户对象
     */
    public boolean saveRunner(Runner runner) {
        boolean result = false;
        // A null or invalid runner is neither written nor cached, and false is returned.
        if ( runner != null && runner.isValidated() ) {
            try {
                File userObject = new File(this.runnerFilePath);
                byte[] content = ApiClient.gson.toJson(runner).getBytes();
                FileUtils.writeByteArrayToFile(userObject, content);
                // The cache and alias change only after the file write succeeds; an IOException
                // leaves both as they were and returns false.
                this.currentRunner  = runner;
                this.bindAlias(this.currentRunner);
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setWaitGetFood(boolean waitGetFood) {
        this.preferences.sharedPreferences.edit().putBoolean("WaitGetFood", waitGetFood).commit();
    }

    /**
     * 删除保存的user对象
     *
     * @return: 删除结果
     */
    public boolean deleteRunner() {
        // The cache is cleared first, so memory is emptied even if deleting the file fails.
        this.currentRunner = null;
        boolean result = false;
        try {
            File userObject = new File(this.runnerFilePath);
            // forceDelete throws when the file is missing, which skips clearAlias and returns
            // false.
            FileUtils.forceDelete(userObject);
            this.clearAlias();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isWaitGetOrder() {
        // Both wait flags read false until they have been set.
        return this.preferences.sharedPreferences.getBoolean("WaitGetOrder", false);
    }
    public boolean isWaitGetFood() {
        return this.preferences.sharedPreferences.getBoolean("WaitGetFood", false);
    }
    /**
     * 判断用户是否已经登录
     *
     * @return 用户是否登录
     */
    public boolean isLoggedIn() {
        // Needs both a runner that passes isValidated and a session in preferences; either one
        // alone returns false.
        Runner runner = this.getRunner();
        return runner != null && runner.isValidated() && this.preferences.hasSession();
    }

    /**
     * 执行退出登录的方法
     *
     */
    public void logout() {
        // 清除用户对象
        this.deleteRunner();
        // 清除sharedPreferences
        this.preferences.clear();
    }

}
