/*
 * Delivers the refund list reply to AppBaseActivity. The progress indicator is hidden in every
 * case. A reply with no error and with data is appended, and network failures go to the activity's
 * error handling.
 */
package com.calnenix.bangwosong.base.activity;

import com.calnenix.bangwosong.api.RequestListResult;
import com.calnenix.bangwosong.model.Order;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 退款订单列表请求回调
 */
class RefundListCallback implements Callback<RequestListResult<Order>> {

    final AppBaseActivity activity;

    RefundListCallback(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(RequestListResult<Order> result, Response response) {
        activity.hideProgress();
        // handleListResult returns true on error, so only a clean reply with a data list reaches
        // addOrders.
        if (!activity.handleListResult(result) && result.data != null) {
            activity.addOrders(result);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.hideProgress();
        activity.handleRetrofitError(error);
    }
}
