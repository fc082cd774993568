/*
 * Holds one question of a test together with the user's state while taking it. The question side
 * is its text, up to five options, subject, topic and test ids, explanation, type, answer and
 * passage data. The user's side is the chosen option as an int, multiple-choice picks as text,
 * bookmark and report flags with report text, and a preview flag. The class is Serializable so it
 * can travel inside TestDetails' question list with the answers kept.
 */
package com.belvitra.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived one and older
 * serialized copies no longer read back.
 */
public class question implements Serializable {
    /**
     * An int here, while Refer keeps question_id as text, so comparing them needs a conversion.
     */
    private int question_id;
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    /**
     * optionE is the fifth choice, matching selected_answer 5.
     */
    private String optionE;
    private String subject_id;
    private String topic_id;
    private String test_id;
    private String explanation;
    private String question_type;
    private String answer;
    /**
     * option_selected is text kept apart from the int selected_answer; neither setter updates the
     * other.
     */
    private String option_selected;
    private String is_passage;
    private String comprehension;
    private String is_referred;
    private int selected_answer;  // 0 = unanswered, 1..5 = option A..E
    private String multians;  // multiple-choice picks as List.toString(), e.g. "[a, c]"
    private boolean isaddedafter;  // bookmarked to refer later
    private boolean isreported;
    /**
     * report holds text alongside the isreported flag; setting one does not change the other.
     */
    private String report;
    private boolean preview;

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOption_selected() {
        return option_selected;
    }

    public void setOption_selected(String option_selected) {
        this.option_selected = option_selected;
    }

    public String getIs_passage() {
        return is_passage;
    }

    public void setIs_passage(String is_passage) {
        this.is_passage = is_passage;
    }

    public String getComprehension() {
        return comprehension;
    }

    public void setComprehension(String comprehension) {
        this.comprehension = comprehension;
    }

    public String getIs_referred() {
        return is_referred;
    }

    public void setIs_referred(String is_referred) {
        this.is_referred = is_referred;
    }

    public int getSelected_answer() {
        return selected_answer;
    }

    /**
     * Stores any int; nothing here holds it to the 0..5 range, so e.g. 6 is accepted.
     */
    public void setSelected_answer(int selected_answer) {
        this.selected_answer = selected_answer;
    }

    public String getMultians() {
        return multians;
    }

    /**
     * An empty pick list formats as "[]", while a field that was never set reads null.
     */
    public void setMultians(String multians) {
        this.multians = multians;
    }

    public boolean isaddedafter() {
        return isaddedafter;
    }

    public void setIsaddedafter(boolean isaddedafter) {
        this.isaddedafter = isaddedafter;
    }

    public boolean isreported() {
        return isreported;
    }

    public void setIsreported(boolean isreported) {
        this.isreported = isreported;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }
}
