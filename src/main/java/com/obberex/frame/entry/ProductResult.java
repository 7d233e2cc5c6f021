/*
 * Product list response: each data element is an Item with a List of SubItem products. Each
 * SubItem implements IPickerViewData, so it can be handed to the pickerview library.
 */
package com.obberex.frame.entry;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * 产品列表表
 *
 */
public class ProductResult extends ResultEntry<ProductResult.Item> {
    /**
     * 数据内
     */
    public class Item{
        /**
         * 列表
         */
        public ArrayList<SubItem> List;
    }

    /**
     * 描述内，即产品详细内容
     */
    public class SubItem implements IPickerViewData{
        /**
         * 产品id（注：此字段不一定与服务器端id相同）
         */
        public String id;
        /**
         * 产品名称
         */
        public String name;

        /**
         * The picker shows the product name as the entry's text.
         */
        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
