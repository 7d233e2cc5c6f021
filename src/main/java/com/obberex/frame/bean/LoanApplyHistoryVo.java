/*
 * Holds one page of loan-application records as parsed from the server. There are getters only, so
 * values come from deserialization alone.
 */
package com.obberex.frame.bean;

import java.util.List;

/**
 * One page of loan applications: {"maxPage":3,"currentPage":1,"data":[…]}.
 */
public class LoanApplyHistoryVo {

    /**
     * Read together with currentPage to tell whether pages remain: for example, maxPage 3 and
     * currentPage 1 leave pages 2 and 3.
     */
    private int maxPage;
    private int currentPage;
    private List<DataBean> data;

    public int getMaxPage() {
        return maxPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One application; every field, money and appYears included, is kept as the string the server
     * sends.
     */
    public static class DataBean {
        private String money;
        private String description;
        private String name;
        private String appYears;
        private String mobileNumber;
        private String area;
        private String time;

        public String getMoney() {
            return money;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public String getAppYears() {
            return appYears;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getArea() {
            return area;
        }

        public String getTime() {
            return time;
        }
    }
}
