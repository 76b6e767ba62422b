/*
 * Receives the server reply to an accept or refuse request sent by
 * OrderListFragment.acceptOrRefuse, and clears the fragment's loading indicator on both outcomes;
 * a failure is shown as an error.
 */
package com.calnenix.bangwosong.runner.order2;

import com.calnenix.bangwosong.api.RequestResult;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * After an accept or refuse, the first page is reloaded so the order's new state shows.
 */
class OrderActionCallback implements Callback {
    private final OrderListFragment owner;

    OrderActionCallback(OrderListFragment owner) {
        this.owner = owner;
    }

    public void handleActionResult(RequestResult<?> result, Response response) {
        owner.hideLoading();
        // A true return from handleResult skips the reload; otherwise paging restarts at page 1
        // before loadOrders runs.
        if (!owner.handleResult(result)) {
            owner.currentPage = 1;
            owner.loadOrders();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        owner.hideLoading();
        owner.showError(error);
    }

    @Override
    public void success(Object o, Response response) {
        handleActionResult((RequestResult) o, response);
    }
}
