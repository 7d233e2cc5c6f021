package com.obberex.frame.entry;

import java.util.ArrayList;

/**
 * 图片返回数据
 */

public class ImageResult extends ResultEntry<ImageResult.Item> {
    /**
     * 数据内
     */
    public class Item{
        /**
         * 图片地址
         */
        public ArrayList<String> file_url;
    }
}
