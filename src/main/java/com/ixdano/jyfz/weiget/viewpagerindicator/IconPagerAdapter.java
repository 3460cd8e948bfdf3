package com.ixdano.jyfz.weiget.viewpagerindicator;

/**
 * Lets an indicator show an icon for each page of a pager adapter.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();
}
