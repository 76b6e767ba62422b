/*
 * Turns order status callbacks from the push receiver into tab badges: an accepted order shows the
 * first tab's dot and a completed one shows the second tab's dot.
 */
package com.calnenix.bangwosong.runner.order2;

import com.calnenix.bangwosong.runner.receiver.OrderActionListener;

class PushBadgeListener implements OrderActionListener {

    private final OrderTabsFragment owner;

    PushBadgeListener(OrderTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOrderAccepted() {
        owner.showWaitOrderPoint();
    }

    @Override
    public void onOrderCompleted() {
        owner.showWaitGetPoint();
    }

}
