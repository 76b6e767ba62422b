/*
 * Receives FixedViewPager's scroll state, scroll progress, selected page and the state restored
 * after recreation.
 */
package com.calnenix.bangwosong.component;

import android.os.Parcelable;

/**
 * FixedViewPager的页面监听: 滚动状态、滚动、选中页和恢复的状态
 */
public interface PageScrollListener {
    void onScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onRestoreState(Parcelable state);
}
