/*
 * Image upload response: each data element is an Item carrying upload_files, with a list of
 * file_url strings, and feed_pic, with a single file_url string.
 */
package com.obberex.frame.entry;

import java.util.ArrayList;

/**
 * 图片返回数据
 */

public class WeishiImageResult extends ResultEntry<WeishiImageResult.Item> {
    /**
     * 数据内
     */
    public class Item{
        public Upload_files upload_files;
        public Feed_pic feed_pic;
    }

    /**
     * 上传后存得url地址
     */
    public class Upload_files{
        /**
         * 图片地址
         */
        public ArrayList<String> file_url;
    }
    /**
     * 上传后存得url地址
     */
    public class Feed_pic{
        /**
         * 图片地址
         */
        public String file_url;
    }
}
