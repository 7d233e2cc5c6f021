/*
 * Company profile response with two public fields of the same UserInfo type, UserInfo and data,
 * which are filled independently.
 */
package com.obberex.frame.entry;

/**
 * 企业返回
 */

public class QiyeResult {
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
    public UserInfo UserInfo;
    /**
     * data is a separate field from UserInfo, and nothing here copies one into the other.
     */
    public UserInfo data;

    /**
     * 用户详细信息
     */
    public class UserInfo{
        /**
         * 用户：池塘id
         */
        public String id;

        public String user_id;
        public String header_url;
        /**
         * 注册创建时间
         */
        public String created;
        /**
         * 创建修改时间
         */
        public String modified;
        /**
         * 姓名
         */
        public String realname;
        /**
         * 头像地址
         */
        public String avatar;

    }
}
