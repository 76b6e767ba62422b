/*
 * Shows one tab of the runner's order list in a pull-to-refresh list, with the tab index taken
 * from the fragment arguments. It owns the paging state (currentPage, maxPage, orders) that
 * OrderListCallback, OrderListRefreshListener and OrderListReceiver read and write directly, and
 * it sends list and accept/refuse requests through ApiClient. Reloads happen when the tab becomes
 * visible, on pull, after an order action, or on a push broadcast while the list is empty. Order
 * actions arrive as EventBus events and run only in the fragment whose tab matches the parent's
 * current tab.
 */
package com.calnenix.bangwosong.runner.order2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.base.BaseFragment;
import com.calnenix.bangwosong.constant.BroadcastActions;
import com.calnenix.bangwosong.location.LocationHelper;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.model.event.OrderActionEvent;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.activity.order.RunnerOrderDetailActivity;
import com.calnenix.bangwosong.runner.adapter.OrderAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑男用户订单列表
 */
public class OrderListFragment extends BaseFragment {

    PullToRefreshListView listView;
    ImageView emptyView;
    OrderAdapter adapter;
    int currentPage = 1;   // 当前加载页
    int maxPage;  // 最大页数
    private double latitude;
    private double longitude;
    int tabIndex = 0;  // 标签页,第几个tab
    /**
     * Set to null when the server returns no data, which stops pull-up paging in
     * OrderListRefreshListener and the append branch in OrderListCallback.
     */
    List<Order> orders = new ArrayList<>();
    private OrderListReceiver pushReceiver;

    /**
     * orderId must be a decimal integer string, or parseInt throws NumberFormatException.
     */
    void acceptOrRefuse(int action, int type, String orderId) {
        showLoading();
        ApiClient.getInstance(getActivity()).acceptOrRefuseOrder(
                action, type, Integer.parseInt(orderId), new OrderActionCallback(this));

    }

    private void bindViews(View view) {

        listView = (PullToRefreshListView) view.findViewById(R.id.lvOrderListView);
        emptyView = (ImageView) view.findViewById(R.id.ivNoData);
    }

    void openOrderDetail(Order order) {
        if (order != null) {
            Intent intent = new Intent(getActivity(), RunnerOrderDetailActivity.class);
            // order.id must parse as a decimal integer or Integer.parseInt throws
            // NumberFormatException.
            intent.putExtra("EXTRA_KEY_INT", Integer.parseInt(order.id));
            intent.putExtra("EXTRA_TAG", 1);
            startActivityForResult(intent, 0);
        }
    }

    private void initViews() {
        listView.getRefreshableView().setDividerHeight(0);
        LocationHelper.getInstance().startLocating();
        // tabIndex is sent with every list request and passed to the adapter on each setData; it
        // falls back to 0 when the argument is absent.
        tabIndex = getArguments().getInt("EXTRA_KEY_INT", 0);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);

    }

    private void setupListeners() {

        listView.setOnRefreshListener(new OrderListRefreshListener(this));

        listView.setOnItemClickListener(new OrderItemClickListener(this));

    }

    void loadOrders() {

        showLoading();

        latitude = LocationHelper.getInstance().getLatitude();
        longitude = LocationHelper.getInstance().getLongitude();
        // A coordinate of exactly 0 counts as no location fix yet. No request is sent and the
        // loading indicator is cleared, so the list stays as it was.
        if (latitude != 0 && longitude != 0) {
            ApiClient.getInstance(getActivity()).listRunnerOrder(
                    currentPage, latitude, longitude, tabIndex, new OrderListCallback(this));
        } else {
            hideLoading();
        }
    }

    private int getParentTab() {
        int parentTab = 0;
        // Returns 0 when the fragment is not hosted by OrderTabsFragment, so in that case only tab
        // 0 acts on order events.
        if (getParentFragment() != null && getParentFragment() instanceof OrderTabsFragment) {
            parentTab = ((OrderTabsFragment) getParentFragment()).getCurrentTab();
        }
        return parentTab;
    }

    @Override
    public void setupContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container);
        bindViews(view);
        initViews();
        setupListeners();
    }

    @Override
    public void showLoading() {

        // The full loading indicator appears only while nothing is listed; with rows on screen,
        // reloads run without it.
        if (adapter == null || adapter.getCount() == 0) {
            super.showLoading();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        LocationHelper.getInstance().stopLocating();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(OrderActionEvent event) {
        // Each attached list fragment receives the event, so this check lets only the one on the
        // parent's selected tab send the request.
        if (tabIndex == getParentTab()) {
            acceptOrRefuse(event.action, event.type, event.orderId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is made on each resume and unregistered in onPause; it reloads only when
        // the list is empty.
        pushReceiver = new OrderListReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_PUSH);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pushReceiver, filter);
        LocationHelper.getInstance().startLocating();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pushReceiver);
    }

    /**
     * Reloads the first page each time the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            currentPage = 1;
            loadOrders();
        }
    }
}
