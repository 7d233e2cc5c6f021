/*
 * Paged price list response that declares its own success, message and data fields instead of
 * extending ResultEntry, so data is one Item holding page, pagecount, count and the datas list.
 */
package com.obberex.frame.entry;

import java.util.List;

/**
 * 价格表2
 *
 */
public class PriceListResult2 {
    /**
     * 失败成功
     */
    public int success;
    /**
     * 当success为0时的错误信息
     */
    public String message;

    /**
     * 数据项
     */
    public Item data;

    /**
     * 列表数据
     */
    public class Item{
        /**
         * 页码
         */
        public int page;
        /**
         * 页数
         */
        public int pagecount;
        /**
         * 总个数
         */
        public int count;
        /**
         * 该页列表
         */
        public List<SubItem> datas;
    }

    /**
     * Each row keeps date, market and price as strings.
     */
    public class SubItem{

        /**
         * 日期
         */
        public String date;
        /**
         * 所属市场
         */
        public String market;
        /**
         * 价格
         */
        public String price;
    }
}
