/*
 * Wraps TopCategoryVo entries as rows of a multi-type list. getItemType, which the adapter
 * library's MultiItemEntity requires, reports whether a row is a header, an item or a decoration.
 * spanSize is carried alongside and can be changed later. itemType has no setter, so it is fixed
 * once a constructor runs, and the empty constructor leaves it at 0.
 */
package com.obberex.frame.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TopCategoryMultiItemVo implements MultiItemEntity, Serializable {

    public static final int ITEMTYPE_HEADER = 1;
    public static final int ITEMTYPE_ITEM = 2;
    public static final int ITEMTYPE_ITEMDECORATION = 3;

    public static final int SPAN_HEADER = 3;
    public static final int SPAN_ITEM = 1;

    private TopCategoryVo parent;
    private TopCategoryVo item;

    private int itemType;
    private int spanSize;

    public TopCategoryMultiItemVo() {

    }


    /**
     * Leaves parent null; the four-argument form also stores it.
     */
    public TopCategoryMultiItemVo(int itemType, int spanSize, TopCategoryVo item) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.item = item;
    }

    public TopCategoryMultiItemVo(int itemType, int spanSize, TopCategoryVo parent, TopCategoryVo item) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.parent = parent;
        this.item = item;
    }

    public TopCategoryVo getItem() {
        return item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public TopCategoryVo getParent() {
        return parent;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setItem(TopCategoryVo item) {
        this.item = item;
    }

    public void setParent(TopCategoryVo parent) {
        this.parent = parent;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
