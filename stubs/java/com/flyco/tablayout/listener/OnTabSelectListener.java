// Stand-in for FlycoTabLayout's OnTabSelectListener, which no registry here serves; only the
// members this app calls.
package com.flyco.tablayout.listener;

/** Told when a tab is tapped: a new one (onTabSelect) or the current one (onTabReselect). */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
