package com.obberex.frame.entry;

/**
 * 价格表3
 *
 */
public class PriceListResult3 extends ResultEntry<PriceListResult3.Item> {
    /**
     * 条项
     */
    public class Item {
        /**
         * 日期
         */
        public String date;
        /**
         * 涨幅
         */
        public String increase;
        /**
         * 价格
         */
        public int price;
    }
}
