/*
 * Bean for one page of encyclopedia entries, with private fields and plain getters and setters for
 * the total count, the current page, the page count and the list of id and title pairs.
 * EncyclopediaInfo is a static nested class, so it can be created without an outer
 * EncyclopediaList instance.
 */
package com.obberex.frame.entry;

import java.util.List;

public class EncyclopediaList {

    private int count;
    private int current_page;
    private int total_page;
    /**
     * The getter and setter hand over the same list reference without copying it.
     */
    private List<EncyclopediaInfo> EncyclopediasInfo;

    public int getCount() {
        return count;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<EncyclopediaInfo> getEncyclopediasInfo() {
        return EncyclopediasInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setEncyclopediasInfo(List<EncyclopediaInfo> EncyclopediasInfo) {
        this.EncyclopediasInfo = EncyclopediasInfo;
    }

    public static class EncyclopediaInfo{

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
