/*
 * Carousel image response: each ResultEntry data element is an Item whose SupplierCarousel list
 * holds SubItem entries, each with one file_url string.
 */
package com.obberex.frame.entry;

import java.util.ArrayList;

/**
 * 轮播图列表
 */
public class LunboResult extends ResultEntry<LunboResult.Item> {

    /**
     * 数据内
     */
    public class Item{
        /**
         * 轮播图地址
         */
        public ArrayList<SubItem> SupplierCarousel;
    }

    /**
     * 轮播图地址
     */
    public class SubItem{
        public String file_url;
    }
}
