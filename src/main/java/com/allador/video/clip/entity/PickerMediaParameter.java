/*
 * Builder-style request for the media picker, changed in place through chained calls such as new
 * PickerMediaParameter().video().max(9) and passed between screens as a Parcelable. By default it
 * asks for pictures with no limit and request code 1001.
 */
package com.allador.video.clip.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the media picker is asked for: kind of media (flag 0 picture, 1 audio, 2 video), the most
 * items to pick (0 = no limit) and the request code the result carries.
 */
public class PickerMediaParameter implements Parcelable {
    private int pickerData = 0;
    private int max = 0;
    private int requestCode = 1001;

    public PickerMediaParameter() {
    }

    /**
     * Field order must match writeToParcel: pickerData, then max, then requestCode.
     */
    protected PickerMediaParameter(Parcel in) {
        pickerData = in.readInt();
        max = in.readInt();
        requestCode = in.readInt();
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

    /**
     * Each kind setter overwrites pickerData, so the last call wins; video().audio() asks for
     * audio.
     */
    public PickerMediaParameter picture() {
        pickerData = 0;
        return this;
    }

    public PickerMediaParameter audio() {
        pickerData = 1;
        return this;
    }

    public PickerMediaParameter video() {
        pickerData = 2;
        return this;
    }

    /**
     * No range check is made; 0 keeps the no-limit meaning, and negative values are stored as
     * given.
     */
    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    /**
     * The picker's answer carries this code back, so callers with several pickers tell results
     * apart by it.
     */
    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getPickerData() {
        return pickerData;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pickerData);
        dest.writeInt(max);
        dest.writeInt(requestCode);
    }
}
