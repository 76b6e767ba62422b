/*
 * Handles taps on the four tab labels by mapping the label's view id to tab index 0 to 3, then
 * moving the pager and highlighting that label.
 */
package com.calnenix.bangwosong.runner.order2;

import android.view.View;

import com.calnenix.bangwosong.runner.R;

class TabClickListener implements View.OnClickListener {
    private final OrderTabsFragment owner;

    TabClickListener(OrderTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // An id outside the four labels leaves currentTab unchanged, so the pager and highlight
        // are simply reapplied to the current tab.
        switch (v.getId()) {
            case R.id.tvWaitOrder:
                owner.currentTab = 0;
                break;
            case R.id.tvWaitGet:
                owner.currentTab = 1;
                break;
            case R.id.tvWaitDelivery:
                owner.currentTab = 2;
                break;
            case R.id.tvFinish:
                owner.currentTab = 3;
                break;
        }

        owner.viewPager.setCurrentItem(owner.currentTab);
        owner.selectTab(owner.currentTab);
    }
}
