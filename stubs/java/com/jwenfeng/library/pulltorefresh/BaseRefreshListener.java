// Stand-in for jwenfeng PullToRefresh's BaseRefreshListener, which no registry here serves;
// only the members this app calls.
package com.jwenfeng.library.pulltorefresh;

/** Told by {@link PullToRefreshLayout} when the user pulls down (refresh) or up (load more). */
public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
