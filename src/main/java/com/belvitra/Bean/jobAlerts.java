/*
 * Holds one job alert's id, title, publication date, description and icon, all as text with plain
 * getters and setters; fields that are never set read null.
 */
package com.belvitra.Bean;

public class jobAlerts {
    private String id;
    private String title;
    /**
     * Kept as sent; any date formatting happens wherever it is shown.
     */
    private String published_date;
    private String description;
    private String icon;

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

    public String getPublished_date() {
        return published_date;
    }

    public void setPublished_date(String published_date) {
        this.published_date = published_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
