/*
 * Handles the order detail reply for the runner's order screen. Progress is hidden on every path.
 * A reply that passes the screen's result check and carries data is bound to the screen through
 * bindOrder. A transport failure goes to showError rather than the handleRetrofitError used by the
 * other callbacks.
 */
package com.calnenix.bangwosong.runner.activity.order;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.model.Order;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 订单详情请求回调
 */
class OrderDetailCallback implements Callback {

    final RunnerOrderDetailActivity activity;

    OrderDetailCallback(RunnerOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onOrderLoaded(RequestResult<Order> result, Response response) {
        activity.hideProgress();
        if (!activity.handleResultError(result) && result.data != null) {
            activity.bindOrder(result.data);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // The screen keeps its old content and shows the error.
        activity.hideProgress();
        activity.showError(retrofitError);
    }

    @Override
    public void success(Object result, Response response) {
        // The unchecked cast assumes the detail request was declared with a RequestResult of Order
        // as its body.
        onOrderLoaded((RequestResult<Order>) result, response);
    }
}
