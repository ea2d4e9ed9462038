package com.lf.entry;

/** One item of an entry list: an image that opens a link. */
public class Entry {
    private final String image;
    private final String url;
    private final String title;

    public Entry(String image, String url, String title) {
        this.image = image;
        this.url = url;
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
