/*
 * Holds one question-bank entry that AllSubject parses from "jobpost": its id, sent on as test and
 * sub_id, and its name, sent as heading.
 */
package com.belvitra.Bean;

public class AllSubjectPosts {
    private String job_post_id;
    private String job_post_name;

    public String getJob_post_id() {
        return job_post_id;
    }

    public void setJob_post_id(String job_post_id) {
        this.job_post_id = job_post_id;
    }

    public String getJob_post_name() {
        return job_post_name;
    }

    public void setJob_post_name(String job_post_name) {
        this.job_post_name = job_post_name;
    }
}
