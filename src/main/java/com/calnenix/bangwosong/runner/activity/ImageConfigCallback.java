/*
 * Retrofit callback for the image configuration fetch started by
 * MainRunnerActivity.loadImageConfig. A completed call goes through success to
 * onImageConfigResult, where the activity's handleResult decides whether the body is an error. An
 * error shows the server message as a toast and hides the loading indicator. A transport or HTTP
 * failure goes to showError instead.
 */
package com.calnenix.bangwosong.runner.activity;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.util.ToastUtils;
import com.calnenix.bangwosong.model.ImageConfig;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ImageConfigCallback implements Callback<RequestResult<ImageConfig>> {

    final MainRunnerActivity activity;

    ImageConfigCallback(MainRunnerActivity activity) {
        this.activity = activity;
    }

    public void onImageConfigResult(RequestResult<ImageConfig> result, Response response) {
        // handleResult returns true when the result counts as an error; result.message is then the
        // text shown.
        boolean isError = activity.handleResult(result);

        if (isError) {
            ToastUtils.showToast(activity, result.message);
            activity.hideLoading();
        } else if (result.data != null) {

        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.showError(error);
    }

    @Override
    public void success(RequestResult<ImageConfig> o, Response response) {
        onImageConfigResult(o, response);
    }

}
