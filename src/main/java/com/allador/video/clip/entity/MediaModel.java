/*
 * Immutable record of a device media file, passed between screens as a Parcelable. Identity rests
 * on the path alone. Two entries with the same path but different names are therefore equal, and
 * they collapse in sets and in list lookups such as contains and remove.
 */
package com.allador.video.clip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A media file on the device; flag 0 picture, 1 audio, 2 video. Equal by path.
 */
public class MediaModel implements Parcelable {
    private final String path;
    private final String name;
    private final String duration;
    private final int flag;

    public MediaModel(String path, String name, String duration, int flag) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.flag = flag;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (path, name, duration, flag);
     * change both together.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        duration = in.readString();
        flag = in.readInt();
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets a null path match only another null path.
        return o instanceof MediaModel && Objects.equals(path, ((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null path hashes to 0, so two null-path models share a bucket.
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(duration);
        dest.writeInt(flag);
    }
}
