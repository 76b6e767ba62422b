/*
 * Page change listener owned by FixedViewPager. It reads the pager's listener and indicator fields
 * on every event, so either can be set or replaced after construction.
 */
package com.calnenix.bangwosong.component;

import android.support.v4.view.ViewPager;

/**
 * 把ViewPager的页面事件转给FixedViewPager的监听和指示器
 */
class PageForwarder implements ViewPager.OnPageChangeListener {

    final FixedViewPager pager;

    PageForwarder(FixedViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll events go only to the listener; the indicator follows selection only.
        if (pager.listener != null) {
            pager.listener.onScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.listener != null) {
            pager.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is updated before the listener, so the listener sees the new segment
        // already highlighted.
        if (pager.indicator != null) {
            pager.indicator.select(position);
        }
        if (pager.listener != null) {
            pager.listener.onPageSelected(position);
        }
    }
}
