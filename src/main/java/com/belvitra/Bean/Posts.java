/*
 * Holds one test in a course's test list: id, name, image, question count, duration, enabled and
 * lock state, live date, attempts, and reward and manual flags. Everything is a string except
 * attempts and ad_reward_status, which default to 0 where the rest default to null.
 */
package com.belvitra.Bean;

public class Posts {
    private String test_id;
    private String test_name;
    private String image;
    /**
     * Named no_questions here but no_of_questions in DailyQuiz, Subjects and TestDetails, so
     * copying between them needs the name mapped by hand.
     */
    private String no_questions;
    private String duration;
    private String is_enabled;
    /**
     * live_on is kept as sent; nothing here parses it as a date.
     */
    private String live_on;
    private String lock_status;
    /**
     * attempts is an int count, unlike the string question count and duration beside it.
     */
    private int attempts;
    private int ad_reward_status;
    private String is_manual;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNo_questions() {
        return no_questions;
    }

    public void setNo_questions(String no_questions) {
        this.no_questions = no_questions;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIs_enabled() {
        return is_enabled;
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

    public String getLock_status() {
        return lock_status;
    }

    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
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
