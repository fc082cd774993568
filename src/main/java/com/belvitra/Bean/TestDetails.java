/*
 * Carries one test's settings, its questions and the runner's state between screens as a single
 * Serializable object. Settings such as question count, duration and the negative-marking values
 * are stored as text, while the remaining time is a long that changes as the timer runs. The
 * question list holds question objects, which are also Serializable, so answers and bookmarks
 * travel with the test.
 */
package com.belvitra.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes earlier serialized copies unreadable.
 */
public class TestDetails implements Serializable {
    private String test_id;
    private String test_name;
    private String course_id;
    private String authority_id;
    private String instructions;
    /**
     * The count is kept as text and is not tied here to the size of questiondetails.
     */
    private String no_of_questions;
    private String numof_options;
    private String duration;
    private String is_mock;
    private String is_repetitive;
    private String is_negative;
    private String neg_mark_wrong_ans;
    /**
     * The negative-marking settings are text; nothing here parses or applies them.
     */
    private String neg_mark_unanswered;
    private long timeconsumed;  // despite the name: remaining time in ms, rewritten on every timer tick
    /**
     * The list passed in must itself be serializable, as ArrayList is, or writing this object
     * throws NotSerializableException.
     */
    private List<question> questiondetails;
    private String kind;  // the runner's getstr: "MockTest", "DailyTest", "AllSubject", "quiz", ...
    private String subject_id;
    private String test_pos, lock_status;  // the list's extras for ResultScreen's reward: the test id and its lock state

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setAuthority_id(String authority_id) {
        this.authority_id = authority_id;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getNo_of_questions() {
        return no_of_questions;
    }

    public void setNo_of_questions(String no_of_questions) {
        this.no_of_questions = no_of_questions;
    }

    public void setNumof_options(String numof_options) {
        this.numof_options = numof_options;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIs_mock(String is_mock) {
        this.is_mock = is_mock;
    }

    public void setIs_repetitive(String is_repetitive) {
        this.is_repetitive = is_repetitive;
    }

    public void setIs_negative(String is_negative) {
        this.is_negative = is_negative;
    }

    public void setNeg_mark_wrong_ans(String neg_mark_wrong_ans) {
        this.neg_mark_wrong_ans = neg_mark_wrong_ans;
    }

    public void setNeg_mark_unanswered(String neg_mark_unanswered) {
        this.neg_mark_unanswered = neg_mark_unanswered;
    }

    public long getTimeconsumed() {
        return timeconsumed;
    }

    public void setTimeconsumed(long timeconsumed) {
        this.timeconsumed = timeconsumed;
    }

    public List<question> getQuestiondetails() {
        return questiondetails;
    }

    public void setQuestiondetails(List<question> questiondetails) {
        this.questiondetails = questiondetails;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getTest_pos() {
        return test_pos;
    }

    public void setTest_pos(String test_pos) {
        this.test_pos = test_pos;
    }

    public String getLock_status() {
        return lock_status;
    }

    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }
}
