/*
 * Handles the reply to the confirm-delivery request from the order detail screen. Progress is
 * hidden on both paths. A reply that passes the screen's result check shows a success toast, then
 * posts the order status event and closes the screen. A transport failure goes to the screen's
 * generic error handler.
 */
package com.calnenix.bangwosong.runner.activity.order;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.util.ToastUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 确认配送回调
 */
class ConfirmDeliveryCallback implements Callback{

    final RunnerOrderDetailActivity activity;

    ConfirmDeliveryCallback(RunnerOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onConfirmResult(RequestResult<?> result, Response response) {
        activity.hideProgress();
        if (!activity.handleResultError(result)) {
            ToastUtils.showToast(activity, "确认配送成功");
            activity.finishWithResult(true);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideProgress();
        activity.handleRetrofitError(retrofitError);
    }

    @Override
    public void success(Object result, Response response) {
        onConfirmResult((RequestResult<?>) result, response);
    }
}
