package com.obberex.frame.bean;

import java.io.Serializable;

/**
 * A province or city: {"id":"32","name":"江苏省","code":"320000"}. parent is set only on the client,
 * on a chosen city.
 */
public class ProvinceCityLoanApplyVo implements Serializable {

    private String id;
    private String name;
    private String code;
    private ProvinceCityLoanApplyVo parent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public ProvinceCityLoanApplyVo getParent() {
        return parent;
    }

    public void setParent(ProvinceCityLoanApplyVo parent) {
        this.parent = parent;
    }
}
