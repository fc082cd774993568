/*
 * Serves two kinds of saved record: ReferLaterAdapter reads question_id and added_on of a saved
 * question, while ReferDigestAdapter reads title, description, image, created_at and articleId of
 * a saved digest article. Fields that are never set stay null.
 */
package com.belvitra.Bean;

public class Refer {
    private String id;
    private String user_id;
    /**
     * A string here, while question holds question_id as an int, so matching the two needs a
     * conversion.
     */
    private String question_id;
    private String status;
    private String added_on;
    private String closed_on;
    private String is_weekly;
    private String manual;
    /**
     * id is this saved record's key; articleId is the article's key, which a tap passes to
     * DailydigestDetails.
     */
    private String articleId;
    private String title;
    private String description;
    private String url;
    private String icon;
    /**
     * ReferDigestAdapter treats the text "null", in any case, as no image.
     */
    private String image;
    /**
     * Formatted through DailydigestAdapter for display, unlike added_on, which ReferLaterAdapter
     * shows as sent.
     */
    private String created_at;
    private String updated_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setClosed_on(String closed_on) {
        this.closed_on = closed_on;
    }

    public String getIs_weekly() {
        return is_weekly;
    }

    public void setIs_weekly(String is_weekly) {
        this.is_weekly = is_weekly;
    }

    public String getManual() {
        return manual;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
