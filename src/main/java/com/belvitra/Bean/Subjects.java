/*
 * Holds one subject with its id, name, image, question count, duration, job-post link and counts,
 * all as text. InstructionsAdapter prints the name, question count and duration;
 * RecyclerView_Adapter prints only the name.
 */
package com.belvitra.Bean;

public class Subjects {
    private String subject_id;
    /**
     * A null name prints as "null" in InstructionsAdapter's line, which builds it by
     * concatenation.
     */
    private String subject_name;
    private String sub_image;
    /**
     * Printed as sent, e.g. "25" becomes "25 Questions", so no parsing happens here.
     */
    private String no_of_questions;
    private String duration;
    private String job_post_id;
    private String job_post_name;
    private String subjectcount;
    private String questioncount;

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setSub_image(String sub_image) {
        this.sub_image = sub_image;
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

    public void setJob_post_id(String job_post_id) {
        this.job_post_id = job_post_id;
    }

    public void setJob_post_name(String job_post_name) {
        this.job_post_name = job_post_name;
    }

    public void setSubjectcount(String subjectcount) {
        this.subjectcount = subjectcount;
    }

    public String getQuestioncount() {
        return questioncount;
    }

    public void setQuestioncount(String questioncount) {
        this.questioncount = questioncount;
    }
}
