/*
 * Filled from the config response: a result code, a map of string config values, and two integer
 * switches, closeAd and vacation.
 */
package com.allador.video.clip.entity;

import java.util.Map;

/**
 * Answer of api/queryConfigByKey.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
