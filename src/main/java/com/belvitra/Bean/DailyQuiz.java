/*
 * Holds one daily quiz's id, name, question count, duration, reward flag and manual flag as plain
 * fields with getters and setters; only ad_reward_status is numeric.
 */
package com.belvitra.Bean;

public class DailyQuiz {
    private String quiz_id;
    private String quiz_name;
    /**
     * Count and duration are kept as text, so any arithmetic needs parsing first.
     */
    private String no_of_questions;
    private String duration;
    /**
     * An int, so it reads 0 when never set, whereas the string fields read null.
     */
    private int ad_reward_status;
    private String is_manual;

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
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

    public int getAd_reward_status() {
        return ad_reward_status;
    }

    public void setAd_reward_status(int ad_reward_status) {
        this.ad_reward_status = ad_reward_status;
    }

    public String getIs_manual() {
        return is_manual;
    }

    public void setIs_manual(String is_manual) {
        this.is_manual = is_manual;
    }
}
