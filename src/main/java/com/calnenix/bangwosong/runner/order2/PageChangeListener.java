/*
 * Keeps OrderTabsFragment's currentTab and label highlight in step with swipes; only page
 * selection is handled, and the scroll and restore callbacks do nothing.
 */
package com.calnenix.bangwosong.runner.order2;

import android.os.Parcelable;

import com.calnenix.bangwosong.component.PageScrollListener;

class PageChangeListener implements PageScrollListener {
    private final OrderTabsFragment owner;

    PageChangeListener(OrderTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // List fragments compare currentTab with their tabIndex to decide which one handles an
        // order event.
        owner.currentTab = position;
        owner.selectTab(position);
    }

    @Override
    public void onRestoreState(Parcelable state) {

    }
}
