// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity, which no registry here serves;
// only the member this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its type picks
 * the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
