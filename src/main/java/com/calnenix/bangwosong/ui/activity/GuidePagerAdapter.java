/*
 * Takes the page count and page views from BaseGuideActivity, adds each page view to the pager
 * itself and uses that view as the page key.
 */
package com.calnenix.bangwosong.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页的页面适配器, 每张图片一页
 */
class GuidePagerAdapter extends PagerAdapter {

    final BaseGuideActivity activity;

    GuidePagerAdapter(BaseGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Valid because instantiateItem returns the same view that it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // createPage inflates with attachToRoot false, so the view must be added here before it is
        // returned.
        View page = activity.createPage(container, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
