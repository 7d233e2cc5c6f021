/*
 * Carries one answer entry as plain mutable fields, each with a matching getter and setter.
 * Nothing is validated or derived, so each value is whatever the last setter or deserializer
 * stored, and unset fields stay null or 0.
 */
package com.obberex.frame.bean;

import java.io.Serializable;

public class AnswerItemVo implements Serializable {

    private String created;
    private String diagnosis;
    /**
     * Kept as an int rather than a boolean. It stays 0 until set, and no value range is enforced
     * here.
     */
    private int is_expert;
    private String plan;
    private String user;
    private String user_head;
    private String userid;

    public String getCreated() {
        return created;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public int getIs_expert() {
        return is_expert;
    }

    public String getPlan() {
        return plan;
    }

    public String getUser() {
        return user;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getUserid() {
        return userid;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
