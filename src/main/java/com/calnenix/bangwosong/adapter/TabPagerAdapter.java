/*
 * Pager adapter that delegates page count and page creation to a TabFragmentFactory supplied after
 * construction.
 */
package com.calnenix.bangwosong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 页数和页面都来自TabFragmentFactory, 没有设置时没有页面
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private TabFragmentFactory factory;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFragmentFactory(TabFragmentFactory factory) {
        this.factory = factory;
    }

    @Override
    public Fragment getItem(int position) {
        return factory.getItem(position);
    }

    @Override
    public int getCount() {
        // With no factory the pager has zero pages, so it has no position to request from getItem.
        return factory == null ? 0 : factory.getCount();
    }
}
