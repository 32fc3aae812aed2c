/*
 * One home-screen video entry filled from JSON: cover image, title and video URL, read-only
 * through getters.
 */
package com.allador.video.clip.entity;

/**
 * One home video from assets/video.json.
 */
public class HomeModel {
    private String img;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
