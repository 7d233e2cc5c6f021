package com.obberex.frame.entry;

/**
 * 价格表
 *
 */
public class PriceListResult extends ResultEntry<PriceListResult.Item> {
    /**
     * 条项
     */
    public class Item{
        /**
         * 种类
         */
        public String cate;
        /**
         * 日期
         */
        public String date;
        /**
         * 价格
         */
        public String price;
        /**
         * 市场
         */
        public String market;
    }
}
