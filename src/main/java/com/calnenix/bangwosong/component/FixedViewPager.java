/*
 * ViewPager that installs a PageForwarder as its page change listener at construction. Events then
 * reach both an optional PageScrollListener and a TabIndicator that attaches itself through
 * setViewPager. The listener is also told when instance state is restored.
 */
package com.calnenix.bangwosong.component;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager只有一个页面监听, 这里由PageForwarder接收事件, 再转给页面监听和TabIndicator
 */
public class FixedViewPager extends ViewPager {

    PageScrollListener listener;
    TabIndicator indicator;

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed in the constructor, so calling setOnPageChangeListener elsewhere would stop
        // the forwarding.
        setOnPageChangeListener(new PageForwarder(this));
    }

    public void setViewPagerListener(PageScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Super runs first, so the restored page is already in place when the listener is told.
        super.onRestoreInstanceState(state);
        if (listener != null) {
            listener.onRestoreState(state);
        }
    }
}
