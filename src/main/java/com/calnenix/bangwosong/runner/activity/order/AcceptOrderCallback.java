/*
 * Handles the reply to an accept or refuse request from the order detail screen, keeping the
 * action code that was sent. After hiding progress, a reply that passes the screen's result check
 * updates the bottom controls for that action and reloads the order detail. Transport failures go
 * to the screen's generic error handler.
 */
package com.calnenix.bangwosong.runner.activity.order;

import com.calnenix.bangwosong.api.RequestResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 接单和拒单请求回调
 */
class AcceptOrderCallback implements Callback {

    final RunnerOrderDetailActivity activity;

    final int action;

    AcceptOrderCallback(RunnerOrderDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    public void onAcceptResult(RequestResult<?> result, Response response) {
        activity.hideProgress();
        if (!activity.handleResultError(result)) {
            activity.applyAcceptState(action);
            activity.loadOrderDetail();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.hideProgress();
        activity.handleRetrofitError(retrofitError);
    }

    @Override
    public void success(Object result, Response response) {
        onAcceptResult((RequestResult<?>) result, response);

    }
}
