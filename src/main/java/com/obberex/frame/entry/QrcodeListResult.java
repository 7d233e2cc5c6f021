package com.obberex.frame.entry;

import java.util.ArrayList;

/**
 * 我的二维码列表表
 *
 */
public class QrcodeListResult extends ResultEntry<QrcodeListResult.Item> {
    /**
     * 数据内
     */
    public class Item{
        /**
         * 列表
         */
        public ArrayList<SubItem> List;
    }

    /**
     * 描述内，即排污列表详细内容
     */
    public class SubItem {
        /**
         * 该品种id
         */
        public String aq_breed_product_id;
        /**
         * 创建时间
         */
        public String created;
        /**
         * 编号
         */
        public String numid;
        /**
         * 备注
         */
        public String remark;
        /**
         * 作业类型id
         */
        public String aq_job_type_id;
        /**
         * 档案编号
         */
        public String bag_name;
        /**
         * 操作日期
         */
        public String control_date;
        /**
         * 操作人
         */
        public String operator;
        /**
         * 修改时间
         */
        public String modified;
        /**
         * 列表id
         */
        public String id;
        /**
         * 档案id
         */
        public String aq_file_bag_id;
        /**
         * 种苗 饲料
         */
        public String report;
        /**
         * 消耗（原：种苗 饲料）
         */
        public String consumption;
        /**
         * 内容概括
         */
        public String product_name;
        /**
         * 有效码字段
         * 为0时，无数据
         */
        public int has_apply_qrcode_count;
    }
}
