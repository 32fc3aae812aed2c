package com.allador.video.clip.entity;

/**
 * One clip or music item: cover, title and the content path or URL. The constructor also takes a
 * second text and a duration text ("mm:ss"), which nothing shows.
 */
public class DataModel {
    public String img;
    public String title;
    public String content;

    /**
     * text and duration are not stored; only img, title and content are kept.
     */
    public DataModel(String img, String title, String text, String duration, String content) {
        this.img = img;
        this.title = title;
        this.content = content;
    }
}
