/*
 * Retrofit callback for the runner logout request. Both paths first hide the loading indicator
 * that logoutRunner showed. A failure is passed to showError. A response that handleResult, called
 * with false as its second argument, does not flag as an error clears the local session through
 * logout.
 */
package com.calnenix.bangwosong.runner.activity;

import com.calnenix.bangwosong.api.RequestResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LogoutCallback implements Callback<RequestResult<?>> {

    final MainRunnerActivity activity;

    LogoutCallback(MainRunnerActivity activity) {
        this.activity = activity;
    }

    public void onLogoutResult(RequestResult<?> result, Response response) {
        activity.hideLoading();

        // Only a non-error result logs out locally, so a rejected logout leaves the user on the
        // home screen.
        if (!activity.handleResult(result, false)) {
            activity.logout();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideLoading();
        activity.showError(error);
    }

    @Override
    public void success(RequestResult<?> o, Response response) {
        onLogoutResult(o, response);
    }
}
