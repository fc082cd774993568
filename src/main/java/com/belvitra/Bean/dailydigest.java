/*
 * Holds one digest article's id, title, creation time, description and image name, all as text
 * with plain getters and setters; fields that are never set read null.
 */
package com.belvitra.Bean;

public class dailydigest {
    private String id;
    private String title;
    /**
     * created_at is kept as sent; nothing here parses it.
     */
    private String created_at;
    private String description;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
