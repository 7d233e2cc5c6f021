/*
 * Holds one page of a paged consultation question list: success and message report the outcome,
 * and data carries current_page, total_page, count and that page's SubItem entries. Here data is a
 * single Item rather than a list, and the class does not extend ResultEntry.
 */
package com.obberex.frame.entry;

import java.util.List;

/**
 * 咨询问答列表项
 */
public class ConsultQuestionResult {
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
         * 当前页数
         */
        public int current_page;
        /**
         * 总页数
         */
        public int total_page;
        /**
         * 总个数
         */
        public int count;
        /**
         * 该页列表
         */
        public List<SubItem> list;
    }

    /**
     * comment_count is a String, so a caller must parse it before doing arithmetic.
     */
    public class SubItem{
        /**
         * 问题id
         */
        public String id;
        /**
         * 问题简短文字描述
         */
        public String symptom;
        /**
         * 用户头像地址
         */
        public String avater;
        /**
         * 提问时间
         */
        public String time;
        /**
         * 病症提问人渔场
         */
        public String user;
        /**
         * 用药
         */
        public String medication;
        /**
         * 传染数量
         */
        public String infective_quantity;
        /**
         * 图片列表
         */
        public List<String> report;
        /**
         * 回复数量
         */
        public String comment_count;
    }
}
