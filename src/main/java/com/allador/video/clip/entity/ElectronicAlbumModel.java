/*
 * Database-backed record of a generated album video, saved through LitePalSupport with its name
 * and file path as columns. It is Serializable, so it can be passed between screens in an Intent
 * or Bundle.
 */
package com.allador.video.clip.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A saved photo album video: its name and file path.
 */
public class ElectronicAlbumModel extends LitePalSupport implements Serializable {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
