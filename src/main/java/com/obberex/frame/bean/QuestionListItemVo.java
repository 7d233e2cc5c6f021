/*
 * Holds one question's text fields and its report list. Identity rests on id alone: equals and
 * hashCode ignore every other field, so two objects whose ids differ only in letter case count as
 * the same question in lists, sets and maps. Because equals checks getClass(), an instance of a
 * subclass never equals a plain QuestionListItemVo.
 */
package com.obberex.frame.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class QuestionListItemVo implements Serializable {

    private String user;
    private String avater;
    private String symptom;
    private String infective_quantity;
    private String medication;
    private String comment_count;
    private String id;
    private String time;

    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;

        //判断obj是否属于待比较的类型
        if (obj != null && obj.getClass() == this.getClass()) {

            //向下转型
            QuestionListItemVo vo = (QuestionListItemVo) obj;

            //比较id（忽略大小写）
            if (vo.getId() != null && this.id != null) {
                isEquals = this.id.equalsIgnoreCase(vo.getId());
            }

        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: ids that differ only in case hash alike.
        return id == null ? 0 : id.toLowerCase(Locale.ROOT).hashCode();
    }

    private List<String> report;

    public String getAvater() {
        return avater;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getId() {
        return id;
    }

    public String getInfective_quantity() {
        return infective_quantity;
    }

    public String getMedication() {
        return medication;
    }

    public List<String> getReport() {
        return report;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getTime() {
        return time;
    }

    public String getUser() {
        return user;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfective_quantity(String infective_quantity) {
        this.infective_quantity = infective_quantity;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public void setReport(List<String> report) {
        this.report = report;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
