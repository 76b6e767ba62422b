/*
 * Tests the four order tabs inside the Order fragment against the stub server. Tab clicks and
 * pager swipes select the same list, and rows show items, sums and distances from the last
 * location. Pulling from the top reloads the first page of 15, and pulling from the bottom loads
 * the rest. Row buttons ask before accepting or refusing, and load errors become toasts. startMain
 * stores the Order fragment in tabs, which every helper searches. shown() flattens visible texts
 * into "a|b|" strings, and pull() fakes a finger drag with touch events.
 */
package com.calnenix.bangwosong.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.base.BaseFragment;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.runner.activity.MainRunnerActivity;
import com.calnenix.bangwosong.runner.adapter.OrderAdapter;
import com.calnenix.bangwosong.runner.order.OrderItemView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTabsTest extends AppTestBase {

    /** The first store's place: orders from it show a pick-up distance of 0 m. */
    static final double LAT = 30.259;
    static final double LNG = 120.17;

    /**
     * Tab views in pager order, so index i matches the list whose EXTRA_KEY_INT is i.
     */
    static final int[] TABS = {R.id.tvWaitOrder, R.id.tvWaitGet, R.id.tvWaitDelivery, R.id.tvFinish};

    Fragment tabs;

    void startMain() {
        loginRunner();
        MainRunnerActivity main = Robolectric.buildActivity(MainRunnerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tabs = main.getSupportFragmentManager().findFragmentByTag("Order");
    }

    ViewPager pager() {
        return (ViewPager) tabs.getView().findViewById(R.id.fragment_mViewPager);
    }

    void click(int id) {
        tabs.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    PullToRefreshListView listView(int tab) {
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            // Each child list fragment carries its tab index as EXTRA_KEY_INT; if no child
            // matches, an AssertionError names the tab.
            if (fragment.getArguments().getInt("EXTRA_KEY_INT") == tab) {
                return (PullToRefreshListView) fragment.getView().findViewById(R.id.lvOrderListView);
            }
        }
        throw new AssertionError("no list for tab " + tab);
    }

    int emptyView(int tab) {
        // The empty-state image is looked up in the list's parent, as a sibling of the list.
        return ((View) listView(tab).getParent()).findViewById(R.id.ivNoData).getVisibility();
    }

    List<String> ids(int tab) {
        ListView list = listView(tab).getRefreshableView();
        // The ListView wraps its adapter in HeaderViewListAdapter because it has header or footer
        // views. Reading the wrapped OrderAdapter gives only the orders.
        OrderAdapter adapter = (OrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((Order) adapter.getItem(i)).id);
        }
        return ids;
    }

    /** The last row on screen that shows the order. */
    OrderItemView rowView(int tab, String id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        OrderItemView row = null;
        ListView list = listView(tab).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows are recycled, so the order is matched by the tag each OrderItemView carries. If
            // several rows show it, as with the repeated 2002, the last one wins.
            if (child instanceof OrderItemView && ((Order) child.getTag()).id.equals(id)) {
                row = (OrderItemView) child;
            }
        }
        assertTrue("no row for " + id, row != null);
        return row;
    }

    /** The texts shown on the last row of the order, joined by "|". */
    String row(int tab, String id) {
        return shown(rowView(tab, id));
    }

    static String shown(View view) {
        String text = "";
        // A visible TextView with text yields its text plus "|". A visible ViewGroup recurses into
        // its children in order, and anything hidden, empty or of another kind yields "". For
        // example, visible labels x2 and ￥36.0 in one row give "x2|￥36.0|".
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && ((TextView) view).getText().length() > 0) {
            text = ((TextView) view).getText() + "|";
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text += shown(((ViewGroup) view).getChildAt(i));
            }
        }
        return text;
    }

    void scrollTo(int tab, int position) {
        listView(tab).getRefreshableView().setSelection(position);
        // 100 ms of clock lets the list lay out its new children before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger drags the list by dy pixels from its top (dy > 0) or bottom (dy < 0). */
    static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts 10 px inside the edge the drag leaves from: the top for a downward pull, the
        // bottom for an upward one.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 40 equal moves; dy = -600 steps 15 px per event, ending at the release point y + dy.
        for (int i = 1; i <= 40; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 40f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Tab 0 holds its 15 first orders; a pull from the bottom loads the last 2. */
    void pullUpToSecondPage() {
        // Brings the end of the 15 rows into view first, so the upward drag acts at the bottom of
        // the list.
        scrollTo(0, 15);
        pull(listView(0), -600);
        await(() -> ids(0).size() == 17);
    }

    /**
     * Static so other tests can answer the latest AlertDialog: its message must match before the
     * positive button is pressed.
     */
    static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    void assertSelected(int id) {
        for (int tab : TABS) {
            // Exactly one tab view may be selected: true for the given id, false for all others.
            assertEquals(tab == id, tabs.getView().findViewById(tab).isSelected());
        }
    }

    @Test
    public void tabsAndSwipesShowTheirListFromTheSavedPosition() throws Exception {
        startMain();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Before any location is given, the first list holds no orders and its empty image is
        // still GONE.
        assertEquals(List.of(), ids(0));
        assertEquals(View.GONE, emptyView(0));

        simulateFix(LAT, LNG, null);
        click(R.id.tvWaitGet);
        assertSelected(R.id.tvWaitGet);
        await(() -> ids(1).equals(List.of("2001", "2002", "2002")));
        // With the location at the first store, order 2001's pick-up distance reads 0m, while
        // 2002's reads 3.2km.
        assertEquals("菜品数：|2|片儿川|x2|￥36.0|合计：|￥41.0|配送费：|￥5.0|取货距离：|0m|等待商家接单|", row(1, "2001"));
        assertTrue(row(1, "2002").endsWith("|￥6.0|取货距离：|3.2km|出示订单编号|"));

        pager().setCurrentItem(2, true);
        assertSelected(R.id.tvWaitDelivery);
        await(() -> ids(2).equals(List.of("2003")));
        assertTrue(row(2, "2003").endsWith("|备注：|到楼下打电话|合计：|￥40.5|配送费：|￥5.5|送货距离：|3.9km|配送中|"));

        pager().setCurrentItem(3, true);
        assertSelected(R.id.tvFinish);
        await(() -> ids(3).equals(List.of("2004", "2005", "2006", "2007", "2007", "2008")));
        assertEquals("菜品数：|2|拌川|x2|￥30.0|合计：|￥36.0|配送费：|￥6.0|已完成|", row(3, "2004"));

        click(R.id.tvWaitOrder);
        assertSelected(R.id.tvWaitOrder);
        // Clicking a tab also moves the pager back to that page.
        assertEquals(0, pager().getCurrentItem());
        await(() -> ids(0).size() == 15);
        assertEquals("菜品数：|1|片儿川|x1|￥18.0|备注：|少放辣|合计：|￥23.0|配送费：|￥5.0|总距离：|4.0km|拒单|接单|",
                row(0, "1001"));
        scrollTo(0, 6);
        assertTrue(row(0, "1003").endsWith("|拼单失败订单，需补差现金2.00元|合计：|￥66.0|配送费：|￥8.0|总距离：|4.4km|全部拒单|全部接单|"));
        scrollTo(0, 7);
        scrollTo(0, 8); // the row view that showed 1003 now shows 1006

        assertTrue(row(0, "1006").endsWith("|总距离：|4.0km|拒单|接单|"));
    }

    @Test
    public void pullDownReloadsFirstPageAndPullUpLoadsNextUntilLast() {
        loginRunner();
        // the runner's only delivering order is delivered: that tab is empty
        RecordingCallback<Object> delivered = new RecordingCallback<>();
        // Confirming 2003 through ApiClient before the screen starts leaves the delivering tab
        // empty for the end of the test; a set result marks the reply.
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).confirmOrder(2003, delivered);
        await(() -> delivered.result != null);
        startMain();
        simulateFix(LAT, LNG, null);
        click(R.id.tvWaitGet);
        click(R.id.tvWaitOrder);
        await(() -> ids(0).size() == 15);
        // BOTH while more pages may follow. After the last page only PULL_FROM_START remains, and
        // a reload from the top restores BOTH.
        assertEquals(PullToRefreshBase.Mode.BOTH, listView(0).getMode());

        pullUpToSecondPage();
        assertEquals(List.of("1011", "1012"), ids(0).subList(15, 17));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, listView(0).getMode());

        // showing the list again reloads it from its first page
        click(R.id.tvWaitGet);
        click(R.id.tvWaitOrder);
        await(() -> ids(0).size() == 15);
        pullUpToSecondPage();

        scrollTo(0, 0);
        // A 600 px drag from the top reloads page one, cutting the list from 17 back to 15.
        pull(listView(0), 600);
        await(() -> ids(0).size() == 15);
        assertEquals(PullToRefreshBase.Mode.BOTH, listView(0).getMode());

        pager().setCurrentItem(2, true);
        await(() -> emptyView(2) == View.VISIBLE);
        assertEquals(List.of(), ids(2));
    }

    @Test
    public void acceptAndRefuseFromRowAskFirstAndOnlyTheVisibleListActs() {
        startMain();
        simulateFix(LAT, LNG, null);
        click(R.id.tvWaitGet);
        await(() -> ids(1).size() == 3);
        click(R.id.tvWaitOrder);
        await(() -> ids(0).size() == 15);
        pullUpToSecondPage();
        scrollTo(0, 0);

        rowView(0, "1001").findViewById(R.id.tvRunnerGetOrder).performClick();
        confirm("确定接这个订单吗？");
        // Accepting reloads the first page: 1001 is gone and the count is 15 again, though 17 were
        // loaded before.
        await(() -> !ids(0).contains("1001") && ids(0).size() == 15); // the first page, reloaded
        assertEquals(1, server.orderRunner("1001"));

        rowView(0, "1002").findViewById(R.id.tvRefuse).performClick();
        confirm("确定拒绝这个订单吗？");
        await(() -> !ids(0).contains("1002"));
        assertEquals(0, server.orderRunner("1002"));
        // No toast was shown, and the WaitGet list still has its 3 orders, so only the visible
        // list acted.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(3, ids(1).size());
    }

    @Test
    public void failedLoadEndsThePullAndErrorsShowAsToasts() {
        startMain();
        simulateFix(LAT, LNG, null);
        click(R.id.tvWaitGet);
        click(R.id.tvWaitOrder);
        await(() -> ids(0).size() == 15);

        server.stop();
        pull(listView(0), 600);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("加载数据失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // With the server stopped, the load fails with one toast, and the refresh must end rather
        // than keep spinning.
        assertFalse(listView(0).isRefreshing());

        // showError toasts the exception's message, and showErrorMessage toasts its string
        // argument.
        BaseFragment list = (BaseFragment) tabs.getChildFragmentManager().getFragments().get(0);
        list.showError(new IllegalStateException("定位服务未开启"));
        assertEquals("定位服务未开启", ShadowToast.getTextOfLatestToast());
        list.showErrorMessage(null, "订单已被抢");
        assertEquals("订单已被抢", ShadowToast.getTextOfLatestToast());
    }
}
