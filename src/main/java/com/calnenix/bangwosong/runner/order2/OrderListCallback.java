/*
 * Applies a page of orders from the list request to OrderListFragment's shared fields. Page 1
 * replaces the order list and rebinds the adapter, later pages are appended, and the page counters
 * and pull-to-refresh mode follow the response. Failure clears loading, ends any running refresh
 * and shows the error.
 */
package com.calnenix.bangwosong.runner.order2;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnenix.bangwosong.api.RequestListResult;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.util.AppForegroundChecker;
import com.calnenix.bangwosong.util.OrderMapper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OrderListCallback implements Callback {
    private final OrderListFragment owner;

    OrderListCallback(OrderListFragment owner) {
        this.owner = owner;
    }

    public void handleOrderList(RequestListResult<Order> result, Response response) {

        owner.hideLoading();
        if (!owner.handleListResult(result)) {
            if (result.data != null) {
                // Page 1 builds a new list, so a pull-down drops earlier pages; a later page
                // appends to owner.orders and relies on notifyDataSetChanged to show it.
                if (owner.currentPage == 1) {
                    owner.orders = OrderMapper.mapOrders(result.data);
                    owner.adapter.setData(owner.orders, owner.tabIndex);
                } else if (owner.currentPage > 1 && owner.orders != null) {
                    owner.orders.addAll(OrderMapper.mapOrders(result.data));
                }
                owner.currentPage = result.page;
                // The current page comes from the response rather than the request, and maxPage
                // from totalCount and pageSize via calculatePages.
                owner.maxPage = AppForegroundChecker.calculatePages(result.totalCount, result.pageSize);
                owner.adapter.notifyDataSetChanged();
                owner.listView.onRefreshComplete();
            } else {
                owner.orders = null;
                owner.adapter.setData(null, owner.tabIndex);
                owner.adapter.notifyDataSetChanged();
            }

            // The empty image shows only when the adapter has no rows; otherwise pull-up stays
            // enabled only while pages remain, e.g. page 2 of maxPage 3 gives BOTH, page 3 of 3
            // gives PULL_FROM_START.
            owner.emptyView.setVisibility(View.GONE);
            if (owner.adapter.getCount() == 0) {
                owner.emptyView.setVisibility(View.VISIBLE);
            } else if (owner.currentPage >= owner.maxPage) {
                owner.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                owner.listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            if (owner.listView.isRefreshing()) {
                owner.listView.onRefreshComplete();
            }

        }
    }

    @Override
    public void failure(RetrofitError error) {
        owner.hideLoading();
        owner.listView.onRefreshComplete();
        owner.showError(error);
    }

    @Override
    public void success(Object o, Response response) {
        handleOrderList((RequestListResult<Order>) o, response);
    }
}
