/*
 * Runner home screen with Order and Mine tabs. Each tab is a fragment tagged with the tab name and
 * is shown or hidden rather than recreated. onCreate wires the views and tab clicks, opens Order
 * on a fresh start, attaches a status listener to the inherited push receiver, and routes any push
 * payload in the launch intent. It also starts the update check, the location service and AppInit.
 * While resumed, ACTION_PUSH broadcasts trigger a runner refresh with the saved coordinates.
 * Locating runs from resume until stop. The current tab is saved with instance state and restored
 * by a delayed switch.
 */
package com.calnenix.bangwosong.runner.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenix.bangwosong.BaseApplication;
import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.base.BaseFragment;
import com.calnenix.bangwosong.constant.BroadcastActions;
import com.calnenix.bangwosong.location.LocationHelper;
import com.calnenix.bangwosong.model.PushAction;
import com.calnenix.bangwosong.model.dao.ImageConfigDao;
import com.calnenix.bangwosong.model.dao.UserDao;
import com.calnenix.bangwosong.runner.PushActivity;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.activity.login.RunnerLogin;
import com.calnenix.bangwosong.runner.activity.order.RefundOrderDetailActivity;
import com.calnenix.bangwosong.runner.activity.order.RunnerOrderDetailActivity;
import com.calnenix.bangwosong.runner.mine.MineFragment;
import com.calnenix.bangwosong.runner.order2.OrderTabsFragment;
import com.calnenix.bangwosong.runner.service.AutoLocationService;
import com.calnenix.common.AppInit;
import com.umeng.update.UmengUpdateAgent;

/**
 * 骑士主页
 */
public class MainRunnerActivity extends PushActivity {

    /**
     * 首页Tab标识枚举
     */
    public enum TabPosition {
        /**
         * Each constant's name serves as the fragment tag and is also saved as a Serializable, so
         * renaming a constant changes both.
         */
        Order, Mine
    }

    /**
     * The last tab committed by switchTab. It is null until the first switch and is saved under
     * "mCurrentTab".
     */
    private TabPosition currentTab;
    private BaseFragment currentFragment;

    /**
     * Created lazily on the first Back press and reused, so its duration sets the double-press
     * window.
     */
    private Toast exitToast;
    private long lastBackPressTime;

    private TextView orderTab;
    private TextView mineTab;
    private View orderPoint;

    /**
     * Replaced on every resume and unregistered in onPause.
     */
    private RefreshReceiver pushReceiver;

    /**
     * Routes a push payload. A notice (isNotice 1) opens HtmlActivity on a detail page built from
     * the id. Otherwise, a refund (isRefund 1) opens RefundOrderDetailActivity, and a separate
     * chain may open RunnerOrderDetailActivity. Without the extra, nothing starts.
     */
    private void handlePushIntent(Intent intent) {
        PushAction action = (PushAction) intent.getSerializableExtra("EXTRA_KEY_PUSH_DATA");
        Intent i = new Intent();
        if (action != null) {
            // 通知
            if (action.isNotice == 1) {
                i.setClass(this, HtmlActivity.class);
                i.putExtra("EXTRA_KEY_HTML_TITLE", "通知详情");
                String url = ApiClient.buildUrl("/PushApi/detail?id=" + action.id);
                // url 固定是在此处拼接的
                i.putExtra("EXTRA_KEY_HTML_URL", url);
                i.putExtra("EXTRA_KEY_INT", action.id);
                startActivity(i);
            } else {
                // 退款
                if (action.isRefund == 1) {
                    i.putExtra("type", 3);
                    i.setClass(this, RefundOrderDetailActivity.class);
                    i.putExtra("EXTRA_KEY_INT", action.id);
                    startActivity(i);
                }

                // Each branch also requires isNotice to be 0. A store refusal takes priority over
                // orderStatus, and only status 1 opens a screen. Example: isStoreRefuse 0 and
                // orderStatus 1 open order detail with EXTRA_TAG 1; orderStatus 2 opens nothing.
                if (action.isNotice == 0 && action.isStoreRefuse == 1) {
                    // 商家拒单，不跳转
                } else if (action.isNotice == 0 && action.orderStatus == 0) {
                    // 订单状态为0，不跳转
                } else if (action.isNotice == 0 && action.orderStatus == 1) {
                    // 订单状态为1，打开订单详情
                    i.putExtra("EXTRA_TAG", 1);
                    i.setClass(this, RunnerOrderDetailActivity.class);
                    i.putExtra("EXTRA_KEY_INT", action.id);
                    startActivity(i);
                }
            }

        }
    }

    /**
     * Shows the fragment for the tab and adds it on first use. Selecting the tab already shown
     * changes nothing.
     */
    void switchTab(TabPosition tab) {
        // 不处理同一个页面的切换
        if (tab == currentTab) {
            return;
        }

        currentFragment = findFragment(tab);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 隐藏其他Fragment
        if (fragmentManager.getFragments() != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                transaction.hide(fragment);
            }
        }

        // No fragment has this tag yet, so a new one is created and added under the tab name, and
        // findFragment finds it on later switches.
        if (currentFragment == null) {
            if (tab == TabPosition.Order) {
                currentFragment = new OrderTabsFragment();
            }

            if (tab == TabPosition.Mine) {
                currentFragment = new MineFragment();
            }

            transaction.add(R.id.layoutContent, currentFragment, tab.toString());
        } else {
            transaction.show(currentFragment);
        }
        // commitAllowingStateLoss lets this commit run even after instance state has been saved,
        // for example from the delayed restore.
        transaction.commitAllowingStateLoss();
        currentTab = tab;
    }

    /**
     * Returns null for a null tab or when no fragment has that tag. The cast assumes the tagged
     * fragment is a BaseFragment.
     */
    private BaseFragment findFragment(TabPosition tab) {
        BaseFragment fragment = null;
        if (tab != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragment = (BaseFragment) fragmentManager.findFragmentByTag(tab.toString());
        }
        return fragment;
    }

    /**
     * Marks only the matching tab view as selected; a null tab leaves both views unselected.
     */
    final void updateTabs(TabPosition tab) {
        updateTitle(tab);

        orderTab.setSelected(false);
        mineTab.setSelected(false);

        if (tab == TabPosition.Order) {
            orderTab.setSelected(true);
        }

        if (tab == TabPosition.Mine) {
            mineTab.setSelected(true);
        }
    }

    final void updateTitle(TabPosition tab) {
        // Order hides the right button. Mine hides the left button and then gives it a close icon.
        if (tab == TabPosition.Order) {
            titleBar.setTitle("订单");
            titleBar.hideRightButton();
        } else if (tab == TabPosition.Mine) {
            titleBar.setTitle("我的");
            titleBar.hideLeftButton();
            // A new ExitClickListener is created on each call; confirming its dialog runs
            // logoutRunner.
            titleBar.setLeftButton(R.drawable.ic_nav_close, new ExitClickListener(this));
        }
    }

    private void setupEmpty() {
    }

    private void checkUpdate() {
        // Lets the Umeng update check run on any network, not only Wi-Fi, before it starts.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
    }

    private void startLocationService() {
        startService(new Intent(this, AutoLocationService.class));
    }

    private void findViews() {
        orderTab = (TextView) findViewById(R.id.tvOrder);
        mineTab = (TextView) findViewById(R.id.tvMine);
        orderPoint = findViewById(R.id.vOrderPoint);
    }

    /**
     * 订单有变的状态监听
     */
    private void registerListener() {
        // receiver is the OrderPushReceiver created in PushActivity.onCreate, so this must run
        // after super.onCreate. Accepted or completed orders then show the new-order dot.
        receiver.setStatusListener(new MainRunnerListener(this));
    }

    private void bindTabClicks() {
        TabClickListener handler = new TabClickListener(this);
        orderTab.setOnClickListener(handler);
        mineTab.setOnClickListener(handler);
    }

    final void logout() {
        // Clears the stored user, then opens RunnerLogin with CLEAR_TOP and finishes this screen.
        // LogoutCallback calls it after a non-error server logout.
        UserDao.getInstance(this).logout();
        Intent i = new Intent(this, RunnerLogin.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * 骑士刷新，传递当前经纬度
     */
    final void refreshRunner() {
        // The coordinates are 0.0 if nothing has been saved since RunnerApplication.onCreate reset
        // them. RefreshReceiver triggers this on every ACTION_PUSH broadcast.
        double latitude = LocationHelper.getInstance().getLatitude();
        double longitude = LocationHelper.getInstance().getLongitude();
        ApiClient
                .getInstance(this)
                .runnerRefresh(latitude, longitude, new RefreshRunnerCallback(this));
    }

    /**
     * 显示新订单标志点
     */
    public void showOrderPoint() {
        orderPoint.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏新订单标志点
     */
    public void hideOrderPoint() {
        orderPoint.setVisibility(View.GONE);
    }

    /**
     * 骑士退出登录
     */
    public void logoutRunner() {
        // LogoutCallback hides this indicator on both success and failure.
        showLoading();
        ApiClient
                .getInstance(this)
                .runnerLoginOut(new LogoutCallback(this));
    }

    /**
     * 加载图片配置
     */
    public void loadImageConfig() {
        // The result goes to ImageConfigCallback, which shows server errors as a toast.
        ImageConfigDao.getInstance(this).fetchConfig(new ImageConfigCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();
        setupEmpty();
        loadImageConfig();
        bindTabClicks();

        // Only a fresh start switches tabs here. After recreation the fragments still exist, and
        // onRestoreInstanceState switches to the saved tab instead.
        if (savedInstanceState == null) {
            switchTab(TabPosition.Order);
        }
        // The tab views and title are set to Order even on recreation; the delayed restore then
        // applies the saved tab.
        updateTabs(TabPosition.Order);

        registerListener();
        // A cold start from a push notification is routed here; later pushes to the running
        // activity arrive through onNewIntent.
        handlePushIntent(getIntent());
        checkUpdate();

        startLocationService();

        AppInit.init(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitToast == null) {
                exitToast = Toast.makeText(this, getString(R.string.exit_toast), Toast.LENGTH_LONG);
            }

            long duration = 2000;
            if (exitToast.getDuration() == Toast.LENGTH_LONG) {
                duration = 3500;
            }

            if (System.currentTimeMillis() - lastBackPressTime < duration) {
                exitToast.cancel();
                finish();
            } else {
                exitToast.show();
            }

            // Updated on every Back press, so the window is measured from the most recent press.
            lastBackPressTime = System.currentTimeMillis();
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Pushes delivered to the running activity are routed the same way as the launch intent.
        handlePushIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If no tab was saved, this is null. The posted switch then returns at once and updateTabs
        // leaves both tabs unselected.
        TabPosition tab = (TabPosition) savedInstanceState.getSerializable("mCurrentTab");
        resetState();
        // The switch is posted to run 20 ms later on BaseApplication.handler instead of running
        // inline.
        BaseApplication.handler.postDelayed(new SwitchTabRunnable(this, tab), 20L);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 有待处理的订单时显示新订单标志点
        if (UserDao.getInstance(this).isWaitGetFood() || UserDao.getInstance(this).isWaitGetOrder()) {
            showOrderPoint();
        }

        // A new receiver is created on every resume; onPause unregisters it.
        pushReceiver = new RefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_PUSH);
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, filter);

        // Pairs with stopLocating in onStop.
        LocationHelper.getInstance().startLocating();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putSerializable("mCurrentTab", currentTab);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocationHelper.getInstance().stopLocating();
    }

}
