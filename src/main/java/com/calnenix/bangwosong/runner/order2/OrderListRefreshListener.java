/*
 * Drives paging for the order list: a pull-down resets to page 1 and reloads, and a pull-up asks
 * for the next page while one remains. A pull-down on tab 0 or 1 also clears that tab's badge on
 * OrderTabsFragment and the matching flag stored in UserDao.
 */
package com.calnenix.bangwosong.runner.order2;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calnenix.bangwosong.model.dao.UserDao;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final OrderListFragment owner;

    OrderListRefreshListener(OrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.currentPage = 1;
        owner.loadOrders();


        if (owner.tabIndex == 0) {
            if (owner.isAdded()) {

                ((OrderTabsFragment) owner.getParentFragment()).hideWaitOrderPoint();
                UserDao.getInstance(owner.getActivity()).setWaitGetOrder(false);
            }

        } else if (owner.tabIndex == 1) {
            if (owner.isAdded()) {

                ((OrderTabsFragment) owner.getParentFragment()).hideWaitGetPoint();
                UserDao.getInstance(owner.getActivity()).setWaitGetFood(false);

            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A null orders list means the last response had no data, so no further page is requested;
        // e.g. currentPage 2 with maxPage 3 requests page 3.
        if (owner.currentPage < owner.maxPage && owner.orders != null) {
            owner.currentPage += 1;
            owner.loadOrders();
        }
    }
}
