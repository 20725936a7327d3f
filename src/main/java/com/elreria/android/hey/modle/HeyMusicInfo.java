/*
 * Holds one music entry: title, author, url, image, type and dbid, all strings. Unlike most model
 * classes here, every field has a setter, so an entry can be built field by field in code as well
 * as read from data.
 */
package com.elreria.android.hey.modle;

import java.io.Serializable;

public class HeyMusicInfo implements Serializable {
    /**
     * Declared explicitly, so serialized entries still load after fields are added; changing it
     * makes older copies fail to load.
     */
    private static final long serialVersionUID = 3513280584235722000L;
    private String title;
    private String author;
    private String url;
    private String image;
    private String type;
    private String dbid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDbid() {
        return dbid;
    }

    public void setDbid(String dbid) {
        this.dbid = dbid;
    }
}
