/*
 * Wraps one UserInfoBean in the public UserInfo field; the bean's seven public String fields stay
 * null until assigned.
 */
package com.obberex.frame.bean;

import java.io.Serializable;

public class UserInfoVo implements Serializable {

    public UserInfoBean UserInfo;

    public static class UserInfoBean implements Serializable {

        public String id;
        public String user_id;
        public String header_url;
        public String realname;
        public String avatar;
        public String created;
        public String modified;
    }
}
