/*
 * Forwards a row click in the refund list to AppBaseActivity.openDetail. The adapter position
 * equals the index in the activity's orders list.
 */
package com.calnenix.bangwosong.base.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 退款订单列表的行点击: 打开退款详情
 */
class RefundOrderClickListener implements AdapterView.OnItemClickListener {

    final AppBaseActivity activity;

    RefundOrderClickListener(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openDetail(position);
    }
}
