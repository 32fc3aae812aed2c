package com.allador.video.clip.entity;

/**
 * One clip or music item: cover, title, a second text, duration text ("mm:ss") and the content
 * path or URL.
 */
public class DataModel {
    public String img;
    public String title;
    public String text;
    public String duration;
    public String content;

    public DataModel(String img, String title, String text, String duration, String content) {
        this.img = img;
        this.title = title;
        this.text = text;
        this.duration = duration;
        this.content = content;
    }
}
