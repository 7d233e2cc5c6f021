/*
 * Carries a category row parsed from doGetTopCategories or doGetCateList. id and name are public
 * and also have setters, while icon is read-only.
 */
package com.obberex.frame.bean;

import java.io.Serializable;

/**
 * A news or service category: {"id":"1","name":"资讯法规","icon":"http://…"}. id holds a number.
 */
public class TopCategoryVo implements Serializable {

    public String id;
    public String name;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }
}
