package com.allador.video.clip.entity;

import java.util.ArrayList;

/**
 * The picker's answer: the items picked, tagged with the request code.
 */
public class PickerMediaResult {
    private final int requestCode;
    /**
     * The live list is returned. It is never null and stays empty until addData adds items.
     */
    private final ArrayList<MediaModel> resultData = new ArrayList<>();

    public PickerMediaResult(int requestCode) {
        this.requestCode = requestCode;
    }

    public void addData(ArrayList<MediaModel> data) {
        // A null list is ignored; repeated calls append and keep duplicates.
        if (data != null) {
            resultData.addAll(data);
        }
    }

    /**
     * True when something was picked.
     */
    public boolean isPicker() {
        return !resultData.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
