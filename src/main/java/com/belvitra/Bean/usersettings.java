/*
 * Plain holder for one user's quiz preferences in a course, with every value kept as a String. It
 * is not Serializable. Of its fields, only course_id can be read back through this class.
 */
package com.belvitra.Bean;

public class usersettings {
    private String user_id;
    private String course_id;
    private String sound_enabled;
    private String repititive;
    private String time_based;
    private String time_per_questions;
    private String default_no_of_questions;
    private String default_duartion;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setSound_enabled(String sound_enabled) {
        this.sound_enabled = sound_enabled;
    }

    public void setRepititive(String repititive) {
        this.repititive = repititive;
    }

    public void setTime_based(String time_based) {
        this.time_based = time_based;
    }

    public void setTime_per_questions(String time_per_questions) {
        this.time_per_questions = time_per_questions;
    }

    public void setDefault_no_of_questions(String default_no_of_questions) {
        this.default_no_of_questions = default_no_of_questions;
    }

    /**
     * The misspelled "duartion" is part of the setter's name, so callers must use that exact
     * spelling.
     */
    public void setDefault_duartion(String default_duartion) {
        this.default_duartion = default_duartion;
    }
}
