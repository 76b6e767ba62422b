/*
 * Supplies the page count and the fragment for each position.
 */
package com.calnenix.bangwosong.adapter;

import android.support.v4.app.Fragment;

/**
 * 提供TabPagerAdapter的页数和每页的Fragment
 */
public interface TabFragmentFactory {
    int getCount();

    Fragment getItem(int position);
}
