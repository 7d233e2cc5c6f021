// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (the library is not served by any
// registry here). Written from the app's callers.
package com.chad.library.adapter.base.entity;

/** A row of a multi-type list: its type picks the layout registered with addItemType. */
public interface MultiItemEntity {
    int getItemType();
}
