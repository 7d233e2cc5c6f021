/*
 * Holds one page of questions with current_page, total_page and count; list stays null until set.
 * Because QuestionListItemVo compares by id ignoring case, list.contains and list.remove match
 * entries by id rather than by object identity.
 */
package com.obberex.frame.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionListVo implements Serializable {

    private int current_page;
    private int total_page;
    private int count;
    private List<QuestionListItemVo> list;

    public int getCount() {
        return count;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public List<QuestionListItemVo> getList() {
        return list;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setList(List<QuestionListItemVo> list) {
        this.list = list;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

}
