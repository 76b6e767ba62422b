/*
 * Retrofit callback for the runner refresh request that MainRunnerActivity.refreshRunner sends
 * after each push broadcast. A completed call goes through success to onRefreshResult, which hands
 * the body to the activity's handleResult. A transport or HTTP failure goes to showError and does
 * not touch the loading indicator.
 */
package com.calnenix.bangwosong.runner.activity;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.model.Runner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RefreshRunnerCallback implements Callback<RequestResult<Runner>> {

    final MainRunnerActivity activity;

    RefreshRunnerCallback(MainRunnerActivity activity) {
        this.activity = activity;
    }

    public void onRefreshResult(RequestResult<Runner> result, Response response) {
        boolean isError = activity.handleResult(result);

        if (isError) {

        } else if (result.data != null) {

        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showError(error);
    }

    @Override
    public void success(RequestResult<Runner> o, Response response) {
        onRefreshResult(o, response);
    }

}
