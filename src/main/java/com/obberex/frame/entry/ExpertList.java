/*
 * Bean for a paged list of experts: page, count and pagecurrent describe the paging, and UserInfo
 * holds that page's ExpertInfo entries, each with major, header_url, realname and userid. Every
 * field is private behind a plain getter and setter with no checks, so values are stored exactly
 * as given and an unset list reads as null.
 */
package com.obberex.frame.entry;

import java.util.List;

public class ExpertList {

    private int page;
    private int count;
    private int pagecurrent;
    /**
     * Typed as a list of ExpertInfo, not of EncyclopediasUserInfo.UserInfo.
     */
    private List<ExpertInfo> UserInfo;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public int getPage() {
        return page;
    }

    public int getPagecurrent() {
        return pagecurrent;
    }

    public List<ExpertInfo> getUserInfo() {
        return UserInfo;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagecurrent(int pagecurrent) {
        this.pagecurrent = pagecurrent;
    }

    public void setUserInfo(List<ExpertInfo> UserInfo) {
        this.UserInfo = UserInfo;
    }

    /**
     * Static nested, so entries can be made without an ExpertList instance.
     */
    public static class ExpertInfo{
        private String major;
        private String header_url;
        private String realname;
        private String userid;

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getHeader_url() {
            return header_url;
        }

        public void setHeader_url(String header_url) {
            this.header_url = header_url;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }



}
