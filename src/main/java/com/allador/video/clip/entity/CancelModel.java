/*
 * Filled from the switch response: a result code and a list of entries. Each entry pairs a name
 * with an open state kept as a string, so callers compare text rather than a boolean.
 */
package com.allador.video.clip.entity;

import java.util.List;

/**
 * Answer of api/vip/queryCloseSwitch: one switch per ad slot.
 */
public class CancelModel {
    private int code;
    private List<ObjDTO> obj;

    public int getCode() {
        return code;
    }

    public List<ObjDTO> getObj() {
        return obj;
    }

    public static class ObjDTO {
        private String sName;
        private String isOpen;

        public String getSName() {
            return sName;
        }

        public String getIsOpen() {
            return isOpen;
        }
    }
}
