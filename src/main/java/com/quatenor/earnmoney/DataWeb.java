/*
 * Holds one web site entry as plain strings; MyCustomBaseAdapterThird shows its title and
 * description and opens its url on a tap.
 */
package com.quatenor.earnmoney;

public class DataWeb {
    private String id;
    private String title;
    private String logo;
    private String description;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The url goes as given into Uri.parse for an ACTION_VIEW intent, so an address without a
     * scheme such as https matches no browser, and startActivity then throws
     * ActivityNotFoundException.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
