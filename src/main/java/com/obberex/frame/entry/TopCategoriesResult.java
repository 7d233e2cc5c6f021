package com.obberex.frame.entry;

/**
 * 第一层级分类列表项
 */
@Deprecated
public class TopCategoriesResult extends ResultEntry<TopCategoriesResult.Item> {

    /**
     * 列表项
     */
    @Deprecated
    public class Item{
        /**
         * 第一层级content项数字id
         */
        public int id;
        /**
         * 第一层级分类title文本
         */
        public String name;
        /**
         * 第一层级分类左图
         */
        public String icon;
    }
}
