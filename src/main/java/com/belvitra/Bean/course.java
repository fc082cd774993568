/*
 * Holds one course's id, name, image and question-bank flag. Equality and hashing use course_id
 * alone, so lists and hash collections treat two copies of a course as the same.
 */
package com.belvitra.Bean;

import java.util.Objects;

public class course {
    private String course_id;
    private String course_name;
    private String course_image;
    private String is_enable_question_bank;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_image() {
        return course_image;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public String getIs_enable_question_bank() {
        return is_enable_question_bank;
    }

    public void setIs_enable_question_bank(String is_enable_question_bank) {
        this.is_enable_question_bank = is_enable_question_bank;
    }

    // equal by course_id only, so SettingsActivity's courses.indexOf(c) matches whatever the name
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rejects null and other types, and lets subclasses compare equal.
        if (!(o instanceof course)) return false;
        // Objects.equals makes two courses with null ids equal.
        return Objects.equals(course_id, ((course) o).course_id);
    }

    @Override
    public int hashCode() {
        // The hash follows the same field as equals; a null id hashes to 0.
        return Objects.hashCode(course_id);
    }
}
