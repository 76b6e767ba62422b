/*
 * Row of equal-width segments, one per pager page. Only the segment of the selected page is marked
 * selected, which lets its selector drawable show the highlight. PageForwarder keeps it in step
 * once setViewPager registers it.
 */
package com.calnenix.bangwosong.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calnenix.bangwosong.R;

/**
 * Tab下方的指示条: 每页一段, 选中页的一段显示颜色
 */
public class TabIndicator extends LinearLayout {

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 需要在ViewPager设置adapter之后调用, 按页数分段并跟随ViewPager的选中页
     */
    public void setViewPager(FixedViewPager pager) {
        // Old segments are removed, so calling again rebuilds for a new page count.
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View line = new View(getContext());
            line.setBackgroundResource(R.drawable.selector_tab_indicator);
            // Width 0 with weight 1 splits the row evenly; three pages give three equal thirds.
            addView(line, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Registering here makes PageForwarder call select on every page change.
        pager.indicator = this;
        select(pager.getCurrentItem());
    }

    void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position beyond the segment count leaves every segment unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
