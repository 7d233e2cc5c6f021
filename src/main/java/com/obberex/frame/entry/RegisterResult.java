/*
 * Registration response: each data element is an Item pairing the new User record with its Token.
 * Every field is a public value with no behavior.
 */
package com.obberex.frame.entry;

/**
 * 注册返回
 */

public class RegisterResult extends ResultEntry<RegisterResult.Item> {

    /**
     * 数据项
     */
    public class Item{
        /**
         * 用户信息
         */
        public User User;
        /**
         * 用户登录密钥
         */
        public Token Token;
    }

    /**
     * 用户信息
     */
    public class User{
        /**
         * 用户：池塘id
         */
        public String id;
        /**
         * 用户：池塘名字
         */
        public String username;
        /**
         * 所属组
         */
        public String group_id;
        public String appkey;
        /**
         * 注册创建时间
         */
        public String created;
        /**
         * 创建修改时间
         */
        public String modified;
        public String district_id;
        /**
         * 手机的ip地址
         */
        public String ipv4;
    }

    /**
     * 用户登录密钥
     */
    public class Token{
        public String access_token;
        public String refresh_token;
        public String token_type;
        /**
         * expires_in is a boxed Long, so it stays null when no value is set, and unboxing it then
         * throws NullPointerException.
         */
        public Long expires_in;
        public String scope;

    }
}
