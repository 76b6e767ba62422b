/*
 * Shows one order to the runner and drives its workflow from the order status: load the detail,
 * accept or refuse, show the pickup code, and confirm delivery. onCreate finds the views and reads
 * the order id and tag from the intent. It then starts the detail request, attaches the header,
 * footer and adapter, and binds one shared click listener. Each request shows progress and hands
 * its reply to a callback class. That class calls back into bindOrder, applyAcceptState,
 * loadOrderDetail or finishWithResult. bindOrder refreshes orderId, orderStatus and foodCode, and
 * the later actions read them.
 */
package com.calnenix.bangwosong.runner.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.bangwosong.api.ApiClient;
import com.calnenix.bangwosong.adapter.OrderItemAdapter;
import com.calnenix.bangwosong.component.OrderFooterView;
import com.calnenix.bangwosong.component.OrderHeaderView;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.model.OrderItem;
import com.calnenix.bangwosong.model.event.OrderStatusEvent;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.PushActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 (配送员)
 */
public class RunnerOrderDetailActivity extends PushActivity {

    // 拒绝订单
    static int refuseCode = -1;
    // 接订单
    static int acceptCode = 1;

    private ListView orderListView;
    /**
     * The three clickable views are package-visible so OrderDetailClickListener can compare the
     * clicked view against them.
     */
    TextView notGetOrderText;
    TextView getOrderText;
    private LinearLayout bottomLayout;
    TextView showNumberText;
    private TextView waitStoreText;
    private RelativeLayout bottomRelativeLayout;

    private OrderItemAdapter itemAdapter;
    private OrderHeaderView headerView;
    private OrderFooterView footerView;

    /**
     * Set from each loaded order and handed to the code screen when status is 1.
     */
    private String foodCode;
    /**
     * Starts from the intent extra, or 0 if absent, and is replaced by the parsed id of each
     * loaded order. Every request and the posted event use it.
     */
    private int orderId;
    /**
     * Last loaded status; handleBottomClick acts only on 1 and 2.
     */
    private int orderStatus;
    /**
     * Read once from the intent and passed to the header and footer views on every bind.
     */
    private int extraTag;
    // 订单菜品集合
    private List<OrderItem> orderItems = new ArrayList<OrderItem>();

    /**
     * Called after a successful accept or refuse. The accept and refuse row is hidden. Accepting
     * reveals the middle button, and any other action posts a success event and closes the screen.
     */
    void applyAcceptState(int action) {
        bottomLayout.setVisibility(View.GONE);
        if (action == acceptCode) {
            showNumberText.setVisibility(View.VISIBLE);
        } else {
            finishWithResult(true);
        }
    }

    /**
     * Chooses the bottom controls from the status. Status 0 defers to showOrderStatus. Status 1
     * shows the order-code button, unless isSupermarket is 1, which shows the waiting label
     * instead. Status 2 shows the confirm-delivery button. Example: status 1 with isSupermarket 0
     * hides the row and the label and shows 出示订单编号.
     */
    private void updateBottomState(int status, Order order){
        if (status == 0) {
            // 状态为 0 时,隐藏中间的 "出示订单编号" , 根据拒单情况显示接单和拒单按钮.
            showOrderStatus(order);
        } else if (status == 1 && order.isSupermarket != 1) {
            // 状态为 1 时,显示 "出示订单编号" 按钮
            bottomLayout.setVisibility(View.GONE);
            waitStoreText.setVisibility(View.GONE);
            showNumberText.setVisibility(View.VISIBLE);
            showNumberText.setText("出示订单编号");
        } else if (status == 1 && order.isSupermarket == 1) {
          // 状态为商超, 正在出货
            bottomLayout.setVisibility(View.GONE);
            waitStoreText.setVisibility(View.VISIBLE);
            showNumberText.setVisibility(View.GONE);
            waitStoreText.setText("正在出货");
        } else if (status == 2) {
            // 状态为 2 时, 确认完成配送
            showNumberText.setVisibility(View.VISIBLE);
            // This branch leaves the accept and refuse row's visibility as it was.
            showNumberText.setText("确认完成配送");
            waitStoreText.setVisibility(View.GONE);
        } else {
            // 其他状态时,隐藏 中间 (出示订单编号) 和 底部按钮
            showNumberText.setVisibility(View.GONE);
            // Only this branch hides the outer bottom area; bindOrder makes it visible again on
            // the next load.
            bottomRelativeLayout.setVisibility(View.GONE);
            waitStoreText.setVisibility(View.GONE);
        }
    }

    /**
     * Null orders are ignored. The outer bottom area and the list are shown first, so
     * updateBottomState can hide parts of them again for the current status.
     */
    void bindOrder(Order order) {
        if (order != null) {
            bottomRelativeLayout.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.VISIBLE);
            foodCode = order.getFoodCode;
            // Integer.parseInt throws NumberFormatException if the id text is not a decimal
            // integer.
            orderId = Integer.parseInt(order.id);
            orderStatus = order.orderStatus;
            headerView.setOrder(order, extraTag);
            footerView.setOrder(order, extraTag);
            updateBottomState(order.orderStatus, order);
            setAcceptButtons(order);

            // Items are replaced only when present, so a null list keeps the items already
            // displayed.
            if(order.orderItems != null){
                orderItems = order.orderItems;
                itemAdapter.setData(this,  orderItems);
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 接单和拒单
     */
    void acceptOrRefuse(int action) {
        showProgress();
        // Sends the action (refuseCode -1 or acceptCode 1) with a fixed second argument of 1 and
        // the current orderId. The callback keeps the action so it can apply it on success.
        ApiClient.getInstance(this)
                .acceptOrRefuseOrder(action, 1, orderId, new AcceptOrderCallback(this, action));
    }

    /**
     * Used for status 0. When isStoreRefuse is 0 and isRunnerRefuse is 1, both buttons are hidden
     * and the waiting label shown, with its text set only for supermarket orders. Every other case
     * shows the accept and refuse row.
     */
    private void showOrderStatus(Order order) {
        if (order.isStoreRefuse == 0 && order.isRunnerRefuse == 1 && order.isSupermarket == 1){
            bottomLayout.setVisibility(View.GONE);
            showNumberText.setVisibility(View.GONE);
            waitStoreText.setVisibility(View.VISIBLE);
            waitStoreText.setText("正在出货");
        } else if (order.isStoreRefuse == 0 && order.isRunnerRefuse == 1){
            bottomLayout.setVisibility(View.GONE);
            showNumberText.setVisibility(View.GONE);
            waitStoreText.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            showNumberText.setVisibility(View.GONE);
            waitStoreText.setVisibility(View.GONE);
        }
    }

    /**
     * 发送订单更新事件并关闭页面
     */
    void finishWithResult(boolean isSuccess) {
        // The event carries the flag and the order id as text, and is posted on the default bus
        // before the screen closes.
        EventBus.getDefault().post(new OrderStatusEvent(isSuccess, String.valueOf(orderId)));
        finish();
    }

    private void setAcceptButtons(Order order) {
        // isMultiple values 1 and 2 label the buttons as acting on the whole order; any other
        // value gives the single labels.
        if(order.isMultiple == 1 || order.isMultiple ==2) {
            notGetOrderText.setText("全部拒单");
            getOrderText.setText("全部接单");
        } else {
            notGetOrderText.setText("拒单");
            getOrderText.setText("接单");
        }
    }

    private void initViews() {
        orderListView = (ListView) findViewById(R.id.lvOrderDetail);
        notGetOrderText = (TextView) findViewById(R.id.tvNotGetOrder);
        getOrderText = (TextView) findViewById(R.id.tvGetOrder);
        bottomLayout = (LinearLayout) findViewById(R.id.layoutBottom);
        showNumberText = (TextView) findViewById(R.id.tvShowNumber);
        waitStoreText = (TextView) findViewById(R.id.tvWaiteStore);
        bottomRelativeLayout = (RelativeLayout) findViewById(R.id.rlBottom);

        // Built here but attached to the list only in initData.
        headerView = new OrderHeaderView(this);
        footerView = new OrderFooterView(this);
        itemAdapter = new OrderItemAdapter();
    }

    private void initData() {
        titleBar.setTitle("订单详情");
        // Missing extras default to 0.
        orderId = getIntent().getIntExtra("EXTRA_KEY_INT",0);
        extraTag = getIntent().getIntExtra("EXTRA_TAG", 0);
        // The Retrofit callback arrives asynchronously, so the adapter and header set up below are
        // in place before bindOrder runs.
        loadOrderDetail();
        // Header and footer go in before setAdapter, which older ListView versions require.
        addHeaderFooter();
        itemAdapter.setData(this, orderItems);
        orderListView.setAdapter(itemAdapter);
    }

    private void addHeaderFooter(){
        orderListView.addHeaderView(headerView);
        orderListView.addFooterView(footerView);
    }

    private void bindListeners() {
        OrderDetailClickListener clickListener = new OrderDetailClickListener(this);
        notGetOrderText.setOnClickListener(clickListener);
        getOrderText.setOnClickListener(clickListener);
        showNumberText.setOnClickListener(clickListener);

    }

    /**
     * 底部按钮的点击事件
     */
    final void handleBottomClick(){
        // Status 1 opens the code screen with foodCode under EXTRA_KEY_STRING, the key
        // OrderCodeActivity reads. Status 2 sends the delivery confirmation. Other statuses do
        // nothing.
        if (orderStatus == 1) {
            Intent intent = new Intent(this, OrderCodeActivity.class);
            intent.putExtra("EXTRA_KEY_STRING", foodCode);
            startActivity(intent);
        }else if (orderStatus == 2) {
            confirmDelivery();
        }

    }

    /**
     * 请求数据
     */
    final void loadOrderDetail() {
        showProgress();
        ApiClient.getInstance(this).orderDetail(orderId, new OrderDetailCallback(this));
    }

    /**
     * 确认配送完成
     */
    private void confirmDelivery() {
        showProgress();
        // On success the callback posts the order event and closes this screen.
        ApiClient.getInstance(this).confirmOrder(orderId, new ConfirmDeliveryCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_runner);
        // Order matters: the views must exist before initData fills them and before the listener
        // is bound to them.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
