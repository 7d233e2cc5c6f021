package com.obberex.frame.entry;

import java.util.List;

/**
 * 第一层级分类列表项
 * （配置文件第二层级的分类id集合
 *
 * 已弃用
 */
@Deprecated
public class ConfigsLevelResult extends ResultEntry<ConfigsLevelResult.Item> {

    /**
     * 第一层级及第二层级
     */
    public class Item{
        /**
         * 第一层级id
         */
        public String parent;
        /**
         * 第二层级id列表
         */
        public List<SubItem> child;
    }

    /**
     * 二层级
     */
    public class SubItem{
        /**
         * 第二层级id
         */
        public String id;
        /**
         * 第二层级标题
         */
        public String name;
    }
}
