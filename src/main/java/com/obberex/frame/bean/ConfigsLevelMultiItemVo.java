/*
 * Wraps one ConfigsLevelVo parent together with one of its ChildBean entries and tags the pair
 * with an item type and a span size. It implements the adapter library's MultiItemEntity, so a
 * multi-type list can call getItemType to choose how to draw each row. Title rows and item rows
 * differ only by itemType, and nothing here checks that itemType and spanSize are set as a
 * matching pair.
 */
package com.obberex.frame.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ConfigsLevelMultiItemVo implements MultiItemEntity,Serializable {

    public static final int ITEMTYPE_TITLE = 1;
    public static final int ITEMTYPE_ITEM = 2;

    public static final int SPAN_TITLE = 4;
    public static final int SPAN_ITEM = 1;

    private ConfigsLevelVo parentObj;
    private ConfigsLevelVo.ChildBean childObj;

    private int itemType;
    private int spanSize;

    public ConfigsLevelMultiItemVo() {

    }

    /**
     * Leaves itemType and spanSize at 0, which matches none of the constants above, until the
     * setters are called.
     */
    public ConfigsLevelMultiItemVo(ConfigsLevelVo parentObj, ConfigsLevelVo.ChildBean childObj) {
        this.parentObj = parentObj;
        this.childObj = childObj;
    }

    public ConfigsLevelMultiItemVo(ConfigsLevelVo parentObj, ConfigsLevelVo.ChildBean childObj, int itemType, int spanSize) {
        this.parentObj = parentObj;
        this.childObj = childObj;
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public ConfigsLevelVo.ChildBean getChildObj() {
        return childObj;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ConfigsLevelVo getParentObj() {
        return parentObj;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setChildObj(ConfigsLevelVo.ChildBean childObj) {
        this.childObj = childObj;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setParentObj(ConfigsLevelVo parentObj) {
        this.parentObj = parentObj;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
