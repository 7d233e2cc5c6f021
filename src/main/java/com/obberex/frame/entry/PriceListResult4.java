/*
 * Price chart response whose own success, message and data fields hide those inherited from
 * ResultEntry. Code holding a PriceListResult4 reference reads data as a PriceListResult2.Item,
 * while code holding a ResultEntry reference reads the inherited List of Item.
 */
package com.obberex.frame.entry;

import java.util.List;

/**
 * 价格表4
 *
 */
public class PriceListResult4 extends ResultEntry<PriceListResult4.Item> {
    /**
     * 数据项
     */
    public PriceListResult2.Item data;
    /**
     * 当success为0时的错误信息
     */
    public String message;
    /**
     * 失败成功
     */
    public int success;
    /**
     * 条项
     */
    public class Item{
        /**
         * 均价
         */
        public String ave_price;
        /**
         * 图形包括的点
         */
        public List<SubItem> datas;
        /**
         * 历史均价比较
         */
        public String date;
    }

    public class SubItem{
        public String country;
        public String date;
        public String increase;
        public String price;
    }
}
