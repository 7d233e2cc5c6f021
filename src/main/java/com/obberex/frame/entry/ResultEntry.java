/*
 * Common response shape: a success flag, a message, and data as a List of T.
 */
package com.obberex.frame.entry;

import java.util.List;

public class ResultEntry<T> {
    /**
     * 失败成功
     */
    public int success;
    /**
     * 当success为0时的错误信息
     */
    public String message;
    /**
     * 数据内
     */
    public List<T> data;
}
