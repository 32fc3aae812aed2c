/*
 * Filled from the policy response: a result code and an object holding a page path. obj may be
 * absent, which toString guards against.
 */
package com.allador.video.clip.entity;

/**
 * Answer of api/getPolicyInfo: the page path relative to the server.
 */
public class PolicyInfoModel {
    private int code;
    private ObjDTO obj;

    public int getCode() {
        return code;
    }

    public ObjDTO getObj() {
        return obj;
    }

    @Override
    public String toString() {
        // Prints the page URL as null when obj is missing, instead of throwing.
        return "PolicyInfoModel{code=" + code + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }

    public static class ObjDTO {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
