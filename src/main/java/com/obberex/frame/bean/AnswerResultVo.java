/*
 * Groups one question with its answers and a report, so a single object carries a whole answer
 * view. The getters return the stored list and array themselves.
 */
package com.obberex.frame.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerResultVo implements Serializable {

    private QuestionListItemVo question;
    private List<AnswerItemVo> answer;
    /**
     * Kept as a String array, while QuestionListItemVo holds its report as a List<String>.
     */
    private String[] report;

    public List<AnswerItemVo> getAnswer() {
        return answer;
    }

    public QuestionListItemVo getQuestion() {
        return question;
    }

    public String[] getReport() {
        return report;
    }

    public void setAnswer(List<AnswerItemVo> answer) {
        this.answer = answer;
    }

    public void setQuestion(QuestionListItemVo question) {
        this.question = question;
    }

    public void setReport(String[] report) {
        this.report = report;
    }


}
