package com.obberex.frame.convenientpeople.expert;

/**
 * Holds the callback through which an answer is sent: AnswerListActivity implements it and calls
 * it with the question's id and the typed answer. No dialog UI is built, since nothing creates one.
 */
public class ExpertAnswearQuestDialog {

    public interface OnSendClickListener {
        void onSendClick(String question_id, String answer);
    }
}
