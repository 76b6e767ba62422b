/*
 * Lists the runner's refund orders as text rows and loads every page in turn. loadNextPage
 * requests a page, and RefundListCallback passes a clean reply to addOrders. addOrders appends
 * rows and asks for the next page until the total is reached or a page comes back empty. The
 * orders list and the adapter rows grow in step, so a clicked position indexes the matching Order.
 * initView must run first because it creates the adapter.
 */
package com.calnenix.bangwosong.base.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnenix.bangwosong.R;
import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.api.RequestListResult;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.ui.activity.BaseActivity;
import com.calnenix.bangwosong.util.FormatUtils;
import com.calnenix.bangwosong.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员的退款订单列表, 点击一行打开 setDetailActivityClass 所设的详情页
 */
public class AppBaseActivity extends BaseActivity {

    /**
     * Kept parallel to the adapter rows: index i in both is the same order.
     */
    private final List<Order> orders = new ArrayList<Order>();
    private ArrayAdapter<String> adapter;
    private Class<?> detailActivityClass;
    /**
     * Last requested page; it starts at 0, so the first load asks for page 1.
     */
    private int page;

    public void setDetailActivityClass(Class<?> detailActivityClass) {
        this.detailActivityClass = detailActivityClass;
    }

    /**
     * 显示退款订单列表并从第一页开始加载
     */
    public void initView() {
        setContentView(R.layout.base_refund_list);
        titleBar.setTitle("退款订单");
        ListView listView = (ListView) findViewById(R.id.base_refund_list);
        listView.setEmptyView(findViewById(R.id.base_refund_empty));
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RefundOrderClickListener(this));
        loadNextPage();
    }

    final void loadNextPage() {
        // Incremented before the request, so each call asks for the page after the last one
        // requested.
        page++;
        showProgress();
        ApiClient.getInstance(this).listRefundOrder(page, new RefundListCallback(this));
    }

    /**
     * 追加一页订单, 还有未加载的订单时继续加载下一页
     */
    final void addOrders(RequestListResult<Order> result) {
        for (Order order : result.data) {
            orders.add(order);
            adapter.add("订单号：" + StringUtils.nullToEmpty(order.orderNo)
                    + "\n" + StringUtils.nullToEmpty(order.storeName)
                    + "  ￥" + FormatUtils.formatPrice(order.totalPrice));
        }
        // With totalCount 25 and pages of 10, pages 1, 2 and 3 load, then loading stops at 25
        // orders. An empty page also stops the chain even if the count is not reached.
        if (!result.data.isEmpty() && orders.size() < result.totalCount) {
            loadNextPage();
        }
    }

    /**
     * 与推送打开退款详情相同: EXTRA_KEY_INT 为订单 id, "type" 为 3
     */
    final void openDetail(int position) {
        // With no detail class set, clicks do nothing.
        if (detailActivityClass != null) {
            Intent intent = new Intent(this, detailActivityClass);
            // The id is parsed from the order's string id into an int for the detail page.
            intent.putExtra("EXTRA_KEY_INT", Integer.parseInt(orders.get(position).id));
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }
}
