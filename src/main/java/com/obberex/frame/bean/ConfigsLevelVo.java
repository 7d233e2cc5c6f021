/*
 * Models a two-level tree: a parent label and an image, plus a list of ChildBean entries, each
 * with its own id, name, arrow flag and parentId. child is null until a constructor or setter
 * supplies it. expandchild starts empty and has no setter, so code that fills it adds to the list
 * returned by getExpandchild. groupRelaPos and childSize are filled only through setters, and no
 * method here computes them from the lists.
 */
package com.obberex.frame.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigsLevelVo implements Serializable {

    private String parent;
    private String img;
    private List<ChildBean> child;
    /**
     * Created eagerly, so on an object built by either constructor getExpandchild returns a list
     * rather than null, unlike getChild.
     */
    private List<ChildBean> expandchild = new ArrayList<>();//（扩展用）

    public ConfigsLevelVo() {

    }

    public ConfigsLevelVo(String parent, String img, List<ChildBean> child) {
        this.parent = parent;
        this.img = img;
        this.child = child;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public List<ChildBean> getExpandchild() {
        return expandchild;
    }

    public String getImg() {
        return img;
    }

    public String getParent() {
        return parent;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    /**
     * Static, so it can be built without a ConfigsLevelVo instance. It must stay Serializable,
     * because the outer class's lists hold it and serializing the parent writes them too.
     */
    public static class ChildBean implements Serializable {

        private String id;
        private String name;
        private int groupRelaPos;//所在组（父级）的相对位置（扩展用）
        private int isArrow;//是否是最后一级（箭头）
        private String parentId;//父的id
        private int childSize;//子类的个数（扩展用）

        public ChildBean() {

        }

        /**
         * Leaves parentId null; the four-argument form below also sets it.
         */
        public ChildBean(String id, String name, int isArrow) {
            this.id = id;
            this.name = name;
            this.isArrow = isArrow;
        }

        public ChildBean(String id, String name, int isArrow, String parentId) {
            this.id = id;
            this.name = name;
            this.isArrow = isArrow;
            this.parentId = parentId;
        }

        public int getChildSize() {
            return childSize;
        }

        public int getGroupRelaPos() {
            return groupRelaPos;
        }

        public String getId() {
            return id;
        }

        public int getIsArrow() {
            return isArrow;
        }

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }

        public void setChildSize(int childSize) {
            this.childSize = childSize;
        }

        public void setGroupRelaPos(int groupRelaPos) {
            this.groupRelaPos = groupRelaPos;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsArrow(int isArrow) {
            this.isArrow = isArrow;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
