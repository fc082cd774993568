/*
 * Serializable holder for one test's syllabus entry, with each value kept as a String just as
 * given, including the question count, duration, enabled flag and live date. Callers parse the
 * values themselves.
 */
package com.belvitra.Bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the stream id is computed from the class shape. Adding or
 * removing a field makes copies serialized before the change unreadable.
 */
public class syllabusdetails implements Serializable {
    private String test_id;
    private String test_name;
    private String no_of_questions;
    private String duration;
    private String syllabus;
    private String is_enabled;
    private String live_on;

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getNo_of_questions() {
        return no_of_questions;
    }

    public void setNo_of_questions(String no_of_questions) {
        this.no_of_questions = no_of_questions;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public void setIs_enabled(String is_enabled) {
        this.is_enabled = is_enabled;
    }

    public String getLive_on() {
        return live_on;
    }

    public void setLive_on(String live_on) {
        this.live_on = live_on;
    }
}
