/*
 * Hosts the runner's orders screen: four tab labels above a view pager with one OrderListFragment
 * per tab, plus dot badges on the first two tabs. TabClickListener and PageChangeListener keep
 * currentTab in step with the pager, and list fragments read it through getCurrentTab. Badge state
 * comes from an OrderPushReceiver registered while the fragment is resumed and from the wait flags
 * stored in UserDao. Clearing a tab badge also clears the host activity's badge once neither flag
 * is set.
 */
package com.calnenix.bangwosong.runner.order2;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnenix.bangwosong.adapter.TabPagerAdapter;
import com.calnenix.bangwosong.base.BaseFragment;
import com.calnenix.bangwosong.component.FixedViewPager;
import com.calnenix.bangwosong.component.TabIndicator;
import com.calnenix.bangwosong.location.LocationHelper;
import com.calnenix.bangwosong.model.dao.UserDao;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;
import com.calnenix.bangwosong.runner.receiver.OrderPushReceiver;

/**
 * 跑男用户订单页面
 */
public class OrderTabsFragment extends BaseFragment {

    /**
     * Index 0 to 3 of the selected tab, following the label order waitOrderTab, waitGetTab,
     * waitDeliveryTab, finishTab.
     */
    int currentTab;

    private TextView waitOrderTab;
    private TextView waitGetTab;
    private TextView waitDeliveryTab;
    private TextView finishTab;
    private TabIndicator tabIndicator;
    FixedViewPager viewPager;
    OrderListFragment listFragment;
    protected OrderPushReceiver pushReceiver;
    private View waitOrderPoint;
    private View waitGetPoint;

    void selectTab(int tabIndex) {

        // All labels are cleared before one is set, so exactly one is selected for indexes 0 to 3
        // and none for any other value.
        waitOrderTab.setSelected(false);
        waitGetTab.setSelected(false);
        waitDeliveryTab.setSelected(false);
        finishTab.setSelected(false);

        if (tabIndex == 0) {
            waitOrderTab.setSelected(true);
        } else if (tabIndex == 1) {
            waitGetTab.setSelected(true);
        } else if (tabIndex == 2) {
            waitDeliveryTab.setSelected(true);
        } else if (tabIndex == 3) {
            finishTab.setSelected(true);
        }

    }

    private void bindViews(View root) {

        waitOrderTab = (TextView) root.findViewById(R.id.tvWaitOrder);
        waitGetTab = (TextView) root.findViewById(R.id.tvWaitGet);
        waitDeliveryTab = (TextView) root.findViewById(R.id.tvWaitDelivery);
        finishTab = (TextView) root.findViewById(R.id.tvFinish);
        waitOrderPoint = root.findViewById(R.id.vWaitOrderPoint);
        waitGetPoint = root.findViewById(R.id.vWaitGetPoint);
        tabIndicator = (TabIndicator) root.findViewById(R.id.fragment_runner_tabIndicator);
        viewPager = (FixedViewPager) root.findViewById(R.id.fragment_mViewPager);
        // The receiver is created with the views but registered only between onResume and onPause.
        pushReceiver = new OrderPushReceiver(getActivity());

    }

    private void setupPushListener() {
        // suppressDialogs is called on the receiver, and its status callbacks go to
        // PushBadgeListener, which shows the badges.
        pushReceiver.suppressDialogs();
        pushReceiver.setStatusListener(new PushBadgeListener(this));
    }

    final void showWaitOrderPoint() {
        waitOrderPoint.setVisibility(View.VISIBLE);
    }

    final void showWaitGetPoint() {
        waitGetPoint.setVisibility(View.VISIBLE);
    }

    private void setupViewPager() {

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.setFragmentFactory(new OrderPagerSource(this));
        viewPager.setAdapter(adapter);
        tabIndicator.setViewPager(viewPager);
        // Tab 0 is chosen during setup, before any click or page listener is attached, so its
        // label is highlighted directly.
        currentTab = 0;
        selectTab(currentTab);
        viewPager.setCurrentItem(currentTab);
        viewPager.setOffscreenPageLimit(4);
    }

    private void setupClickListeners() {
        TabClickListener clickListener = new TabClickListener(this);
        waitOrderTab.setOnClickListener(clickListener);
        waitGetTab.setOnClickListener(clickListener);
        waitDeliveryTab.setOnClickListener(clickListener);
        finishTab.setOnClickListener(clickListener);
        viewPager.setViewPagerListener(new PageChangeListener(this));
    }

    @Override
    public void setupContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order, container);
        LocationHelper.getInstance().startLocating();

        bindViews(root);
        setupViewPager();
        setupClickListeners();
        setupPushListener();
    }

    public void hideHostOrderPoint() {
        if (isAdded()) {

            ((MainRunnerActivity) getActivity()).hideOrderPoint();
        }
    }
    /**
     * The host activity's badge is cleared only if the other flag, isWaitGetFood, is also false.
     * OrderListRefreshListener clears this tab's own flag right after calling this.
     */
    public void hideWaitOrderPoint() {
        waitOrderPoint.setVisibility(View.GONE);

        if (!UserDao.getInstance(getActivity()).isWaitGetFood()) {
            hideHostOrderPoint();
        }
    }
    /**
     * Mirrors hideWaitOrderPoint: the host badge is cleared only when isWaitGetOrder is also
     * false.
     */
    public void hideWaitGetPoint() {
        waitGetPoint.setVisibility(View.GONE);

        if (!UserDao.getInstance(getActivity()).isWaitGetOrder()) {
            hideHostOrderPoint();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pushReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_BWS_PUSH");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pushReceiver, filter);

        // Only one badge is restored per resume; when both flags are set, only the wait-get badge
        // is shown.
        if (UserDao.getInstance(getActivity()).isWaitGetFood()) {

            showWaitGetPoint();
        } else if (UserDao.getInstance(getActivity()).isWaitGetOrder()) {

            showWaitOrderPoint();
        }

    }
}
