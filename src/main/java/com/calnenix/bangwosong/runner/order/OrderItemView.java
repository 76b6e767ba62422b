/*
 * Renders one item of an order as a list row, together with the order's header, status, distance
 * and action buttons, and turns taps into accept, refuse or show-code actions. setOrder is the
 * entry point: it stores the order and mode, then updateOrderInfo sets the status, fee, distance
 * and badges. After that, setVisibleStatus decides whether the header and footer appear for the
 * item at order.position, and setOrderItemData fills in that item. The mode picks the layout: 0
 * offers accept and refuse, 1 waits on the store or shows the order code, and 2 and 3 show a
 * delivering or finished badge. OrderItemClickListener and the two confirm listeners read the
 * order and mode fields that setOrder sets.
 */
package com.calnenix.bangwosong.runner.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenix.bangwosong.model.Food;
import com.calnenix.bangwosong.model.Order;
import com.calnenix.bangwosong.model.OrderItem;
import com.calnenix.bangwosong.runner.R;
import com.calnenix.bangwosong.runner.activity.order.OrderCodeActivity;
import com.calnenix.bangwosong.util.DialogUtils;
import com.calnenix.bangwosong.util.FormatUtils;
import com.calnenix.bangwosong.util.StringUtils;

public class OrderItemView extends LinearLayout {

	private View spellFailView;
	private TextView spellFailText;
    private TextView deliveryText;
	private TextView foodNumText;
	private TextView urgentText;
	private TextView addOrderText;
	private TextView itemNameText;
	private TextView productMoneyText;
	private TextView productNumText;
	private TextView remarkText;
	/**
	 * These fields are package-private so that OrderItemClickListener can identify the clicked
	 * button by reference.
	 */
	TextView refuseText;
	TextView getOrderText;
	private TextView totalText;
	private TextView sauceFeeText;
	private TextView distanceText;
	private TextView runnerStatusText;
	private TextView waitStoreText;
	private TextView distanceLabelText;
	private ImageView runnerStatusImage;
	private ImageView statusImage;
	private ImageView waitStatusImage;

    private LinearLayout headerLayout;
    private LinearLayout runnerLayout;
    private LinearLayout remarkLayout;
    private View remarkView;

	private int mode;                   	//根据状态的不同而不同
	/**
	 * Set only by setOrder when the order has items; onActionClick and the confirm listeners read
	 * it, so setOrder must have stored an order before a button is tapped.
	 */
	Order order;

	public OrderItemView(Context context) {
		super(context);

		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated layout under this LinearLayout, and
		// bindViews then looks up the children from it.
		View view = inflater.inflate(R.layout.view_runner_order_item, this);
		bindViews(view);
		setListeners();
	}

	private void bindViews(View view) {
		statusImage = (ImageView) view.findViewById(R.id.ivStatus);
		spellFailView = view.findViewById(R.id.vSpellFail);
		spellFailText = (TextView) view.findViewById(R.id.tvSpellFail);
        deliveryText = (TextView) view.findViewById(R.id.tvDelivery);
		foodNumText = (TextView) view.findViewById(R.id.tvFoodNum);
		urgentText = (TextView) view.findViewById(R.id.tvUrgent);
		addOrderText = (TextView) view.findViewById(R.id.tvAddOrder);
		itemNameText = (TextView) view.findViewById(R.id.tvOrderItemName);
		productMoneyText = (TextView) view.findViewById(R.id.tvProductMoney);
		productNumText = (TextView) view.findViewById(R.id.tvProductNum);
		remarkText = (TextView) view.findViewById(R.id.tvRemark);
		refuseText = (TextView) view.findViewById(R.id.tvRefuse);

        headerLayout = (LinearLayout) view.findViewById(R.id.llHeader);
        runnerLayout = (LinearLayout) view.findViewById(R.id.llRunner);
        remarkLayout = (LinearLayout) view.findViewById(R.id.llRemark);
        remarkView = view.findViewById(R.id.lRemark);

		totalText = (TextView) view.findViewById(R.id.tvRunnerTotal);
		sauceFeeText = (TextView) view.findViewById(R.id.tvRunnerSauceFee);
		distanceText = (TextView) view.findViewById(R.id.tvRunnerDistance);
		getOrderText = (TextView) view.findViewById(R.id.tvRunnerGetOrder);
		runnerStatusText = (TextView) view.findViewById(R.id.tvRunnerStatus);
		waitStoreText = (TextView) view.findViewById(R.id.tvWaiteStore);
		distanceLabelText = (TextView) view.findViewById(R.id.tvDistanceIs);
		runnerStatusImage = (ImageView) view.findViewById(R.id.ivRunnerStatus);
		waitStatusImage = (ImageView) view.findViewById(R.id.ivWaitOrderStatus);

	}

	private void setListeners() {
		OrderItemClickListener clickListener = new OrderItemClickListener(
				this);
		refuseText.setOnClickListener(clickListener);
		getOrderText.setOnClickListener(clickListener);
	}

    /**
     * 更新订单信息
     *
     * @param order
     * @param mode
     */
    private void updateOrderInfo(Order order, int mode) {
        // setOrder never passes null, but a null order here would leave every view unchanged.
        if (order != null) {
            updateStatus(order, mode);
            // The fee is appended to the currency sign by plain string concatenation, without the
            // FormatUtils formatting used for the spell fee.
            sauceFeeText.setText("￥" + order.express);// 酱香费
            updateDistance(order, mode);
            // Prefixing an empty string turns the count into a String, so setText receives text
            // rather than a number.
            foodNumText.setText("" + order.foodCount);
            // The urgent badge shows for any non-zero isUrgent, and the add-order badge below
            // shows for any non-zero spellOrderId.
            urgentText.setVisibility((order.isUrgent != 0) ? View.VISIBLE : View.GONE);
            addOrderText.setVisibility(order.spellOrderId != 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only modes 0 and 1 act. In modes 2 and 3 setStoreStatusVisible(false) hides the action text,
     * and a tap would do nothing anyway.
     */
    final void onActionClick() {
        if (mode == 0) { // 抢单
            DialogUtils.showConfirmDialog(getContext(), getResources().getString(R.string.receive_order_hint), new AcceptConfirmListener(this));
        }

        if (mode == 1) { // 出示
            Intent intent = new Intent(getContext(), OrderCodeActivity.class);
            intent.putExtra("EXTRA_KEY_STRING", order.getFoodCode);
            getContext().startActivity(intent);
        }
    }

	/**
	 * Each mode picks its own label and distance field: 0 uses distanceTotal, 1 distanceStore and
	 * 2 distanceUser, while 3 hides both views. Any other mode leaves them as they were.
	 */
	private void updateDistance(Order order, int mode) {
		if (mode == 0) {
			distanceLabelText.setText(getResources().getString(
					R.string.all_distance));
			distanceText.setText(FormatUtils.formatDistance(order.distanceTotal));
		} else if (mode == 1) {
			distanceLabelText.setText(getResources().getString(
					R.string.get_distance));
			distanceText.setText(FormatUtils.formatDistance(order.distanceStore));
		} else if (mode == 2) {
            distanceLabelText.setText(getResources().getString(R.string.deliver_distance));
			distanceText.setText(FormatUtils.formatDistance(order.distanceUser));
		} else if (mode == 3) {
			distanceLabelText.setVisibility(View.GONE);
			distanceText.setVisibility(View.GONE);
		}
	}

	/**
	 * setStoreStatusVisible runs first in every listed case because it resets the refuse, action
	 * and badge visibilities that the later lines then adjust.
	 */
	private void updateStatus(Order order, int mode) {
        switch (mode) {
            case 0:
                setStoreStatusVisible(true);
                // Mode 0 is the only case that shows the refuse text again after
                // setStoreStatusVisible hid it; setWaitOrderStatus may still relabel or hide both
                // buttons.
                refuseText.setVisibility(View.VISIBLE);
                waitStoreText.setVisibility(View.GONE);
                refuseText.setText("拒单");
                getOrderText.setText("接单");
                setWaitOrderStatus(order);
                break;
            case 1:

                setStoreStatusVisible(true);

                // For supermarket orders the action stays hidden while orderStatus is 0 or 1. For
                // other orders, status 0 shows a waiting note and status 1 shows the code button
                // that onActionClick handles. Any other orderStatus keeps the action text visible
                // with its previous label.
                if (order.orderStatus == 0 && order.isSupermarket == 1) {
                    waitStoreText.setText("正在出货");
                    getOrderText.setVisibility(View.GONE);
                    waitStoreText.setVisibility(View.VISIBLE);
                } else if (order.orderStatus == 1 && order.isSupermarket == 1) {
                    waitStoreText.setText("正在出货");
                    waitStoreText.setVisibility(View.VISIBLE);
                    getOrderText.setVisibility(View.GONE);
                    getOrderText.setTextSize(15f);
                } else if (order.orderStatus == 0) {
                    getOrderText.setVisibility(View.GONE);
                    waitStoreText.setText("等待商家接单");
                    waitStoreText.setVisibility(View.VISIBLE);
                } else if (order.orderStatus == 1) {
                    getOrderText.setText("出示订单编号");
                    getOrderText.setTextSize(15f);
                    getOrderText.setVisibility(View.VISIBLE);
                    waitStoreText.setVisibility(View.GONE);
                }

                break;
            case 2:
                setStoreStatusVisible(false);
                runnerStatusText.setText("配送中");
                runnerStatusImage.setImageResource(R.drawable.ic_list_convey_2x);
                break;
            case 3:
                setStoreStatusVisible(false);
                runnerStatusText.setText("已完成");
                runnerStatusImage.setImageResource(R.drawable.ic_list_finish_2x);
                break;
            default:
                break;
        }
	}

	private void setOrderItemData(Order order) {
        if (order != null) {
            // Precondition: order.position must be a valid index into orderItems, e.g. 0 to 2 for
            // three items; get throws on any other value.
            OrderItem orderItem = order.orderItems.get(order.position);
            int productNum = orderItem.quantity;
            float productPrice = orderItem.totalPrice;
            Food product = orderItem.food;

            // A missing food leaves the name text unchanged.
            if (product != null) {
                itemNameText.setText("" + StringUtils.nullToEmpty(product.foodName));
            }

            int refundStatus = orderItem.refundStatus;
            if (refundStatus == 0) {    // 正在退款
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_refunding);
            } else if (refundStatus == 1) {// 已经退款
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_refunded);
            } else {
                // Any other refund status hides the marker with INVISIBLE, which keeps its space
                // in the layout.
                statusImage.setVisibility(View.INVISIBLE);
            }

            productMoneyText.setText("￥" + productPrice);
            productNumText.setText("x" + productNum);

            // The footer shows the whole order's total rather than this item's price, and
            // setVisibleStatus makes it visible only on the last item.
            totalText.setText("￥" + order.totalPrice);
        }
	}

	/**
	 * true shows the action text and hides the runner status text and icon, and false does the
	 * reverse; the refuse text is hidden in both cases.
	 */
	private void setStoreStatusVisible(boolean visible) {
		refuseText.setVisibility(View.GONE);

		getOrderText.setVisibility(visible ? View.VISIBLE : View.GONE);

		runnerStatusText.setVisibility(visible ? View.GONE : View.VISIBLE);
        runnerStatusImage.setVisibility(!visible ? View.VISIBLE : View.GONE);
	}

    /**
     * An order's items are shown as consecutive rows, with the header only on the first and the
     * footer only on the last. With three items, position 0 shows the header, 1 shows neither and
     * 2 shows the footer, while a single item shows both.
     */
    private void setVisibleStatus(Order order) {
        if (order.orderItems.size() == 1) {
            runnerLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            if (order.position == 0) {
                runnerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
            } else if (order.position == order.orderItems.size() - 1) {
                runnerLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
            } else {
                runnerLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * isMultiple 1 or 2 selects the multi-store picture, and any other value the single-store one.
	 * Value 1 also relabels both buttons to act on the whole order, and 2 hides both, so that item
	 * cannot be accepted or refused from this row.
	 */
	private void setWaitOrderStatus(Order order) {
		waitStatusImage.setVisibility(View.VISIBLE);
		if (order.isMultiple==1||order.isMultiple==2) {
			waitStatusImage.setImageResource(R.drawable.img_multi_store);
		} else {
			waitStatusImage.setImageResource(R.drawable.img_less_store);
		}
		if (order.isMultiple==1) {
			refuseText.setText("全部拒单");
			getOrderText.setText("全部接单");
		}
		if (order.isMultiple==2) {
			refuseText.setVisibility(View.GONE);
			getOrderText.setVisibility(View.GONE);
		}

	}

    /**
     * Ignores a null order. An order with null orderItems is only stored as the tag, leaving the
     * order and mode fields and all the views unchanged.
     */
    public void setOrder(Order order, int mode) {
        if (order!= null) {
            this.setTag(order);
            if (order.orderItems != null) {
                this.order = order;
                this.mode = mode;
                // 加载订单的详细数据
                updateOrderInfo(order, mode);

                setVisibleStatus(order);

                setOrderItemData(order);

                deliveryText.setVisibility(order.payType == 2 ? View.VISIBLE : View.GONE);
                remarkText.setText(StringUtils.nullToEmpty(order.remark));

                // The remark layout and its separator are hidden together when the remark is null
                // or empty.
                remarkLayout.setVisibility(TextUtils.isEmpty(order.remark) ? View.GONE : View.VISIBLE);
                remarkView.setVisibility(TextUtils.isEmpty(order.remark) ? View.GONE : View.VISIBLE);

                // The spell-fail notice shows only for a positive spellPatchFee, though its text
                // is set in every case.
                spellFailView.setVisibility(order.spellPatchFee > 0 ? View.VISIBLE : View.GONE);
                spellFailText.setVisibility(order.spellPatchFee > 0 ? View.VISIBLE : View.GONE);
                spellFailText.setText("拼单失败订单，需补差现金"+ FormatUtils.formatPrice(order.spellPatchFee) +"元");
            }
        }
    }
}
