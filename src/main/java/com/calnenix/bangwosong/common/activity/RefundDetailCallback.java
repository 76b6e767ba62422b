/*
 * Delivers the order detail reply to BaseRefundActivity. The progress indicator is always hidden,
 * and only a reply without error and with an order is bound.
 */
package com.calnenix.bangwosong.common.activity;

import com.calnenix.bangwosong.api.RequestResult;
import com.calnenix.bangwosong.model.Order;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 退款订单详情请求回调
 */
class RefundDetailCallback implements Callback<RequestResult<Order>> {

    final BaseRefundActivity activity;

    RefundDetailCallback(BaseRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(RequestResult<Order> result, Response response) {
        activity.hideProgress();
        // handleResultError returning true means an error was handled, so nothing is bound.
        if (!activity.handleResultError(result) && result.data != null) {
            activity.bindOrder(result.data);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Hidden before error handling so the indicator does not stay visible.
        activity.hideProgress();
        activity.handleRetrofitError(error);
    }
}
