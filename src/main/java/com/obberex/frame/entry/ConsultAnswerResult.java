/*
 * Holds one consultation thread as a response: an int success flag with a message, and a single
 * Item pairing the question with its list of answers. Question and Answer are non-static inner
 * classes, so each instance belongs to an enclosing ConsultAnswerResult. All fields are public and
 * the classes carry no logic.
 */
package com.obberex.frame.entry;

import java.util.List;

/**
 * 咨询问答列表项
 */
public class ConsultAnswerResult {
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
     * 一帖，即附带其下的回答以及提问本人
     */
    public class Item{
        /**
         * 提问本人
         */
        public Question question;
        /**
         * 该帖内的回答列表
         */
        public List<Answer> answer;
    }
    /**
     * The thread's opening post. Every field here, time and infective_quantity included, is kept
     * as a String with no parsing.
     */
    public class Question{
        /**
         * 提问本人id
         */
        public String id;
        /**
         * 帖子内容
         */
        public String symptom;
        /**
         * 提问者头像地址
         */
        public String avater;
        /**
         * 反映时间
         */
        public String time;
        /**
         * 反映渔场
         */
        public String user;
        /**
         * 相关药物
         */
        public String medication;
        /**
         * 感染数量
         */
        public String infective_quantity;
        /**
         * 图片列表地址
         */
        public List<String> report;
    }
    public class Answer{
        /**
         * 回答者id
         */
        public String user;
        /**
         * 回答时间
         */
        public String created;
        /**
         * 回答者头像地址
         */
        public String user_head;
        /**
         * 防治计划
         */
        public String plan;
        /**
         * 反映病情
         */
        public String diagnosis;
    }
}
