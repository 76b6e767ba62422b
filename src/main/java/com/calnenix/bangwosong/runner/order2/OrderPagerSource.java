/*
 * Supplies the four order tabs to TabPagerAdapter. Each page is a new OrderListFragment whose
 * EXTRA_KEY_INT argument is its position, which the list fragment reads as its tabIndex.
 */
package com.calnenix.bangwosong.runner.order2;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnenix.bangwosong.adapter.TabFragmentFactory;

class OrderPagerSource implements TabFragmentFactory {
    private final OrderTabsFragment owner;

    OrderPagerSource(OrderTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {

        // The owner's listFragment ends up pointing at the most recently created page.
        owner.listFragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_KEY_INT", position);
        owner.listFragment.setArguments(args);

        return owner.listFragment;
    }
}
