// Stand-in for the Umeng analytics SDK's MobclickAgent: records and sends nothing.
package com.umeng.analytics;

public final class MobclickAgent {

    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
