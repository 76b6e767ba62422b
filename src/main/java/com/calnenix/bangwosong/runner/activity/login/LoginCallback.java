/*
 * Receives the reply to the runner login request and drives the login screen from it. The progress
 * indicator is hidden first on both paths. A transport failure goes to the screen's error handler.
 * A reply that passes the screen's result check and carries data sends the runner to the main
 * screen with a success toast.
 */
package com.calnenix.bangwosong.runner.activity.login;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.util.ToastUtils;
import com.calnenix.bangwosong.model.Runner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 登录请求回调 (配送员)
 */
class LoginCallback implements Callback {

    final RunnerLogin activity;

    LoginCallback(RunnerLogin activity) {
        this.activity = activity;
    }

    public void handleLoginResult(RequestResult<Runner> result, Response response) {
        activity.hideProgress();
        if (!activity.handleResultError(result) && result.data != null) {
            activity.goToMain();
            ToastUtils.showToast(activity, "登录成功");
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideProgress();
        activity.handleRetrofitError(retrofitError);
    }

    @Override
    public void success(Object result, Response response) {
        // The unchecked cast assumes the login request was declared with a RequestResult of Runner
        // as its body.
        handleLoginResult((RequestResult<Runner>) result, response);
    }
}
