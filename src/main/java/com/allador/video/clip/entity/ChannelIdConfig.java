package com.allador.video.clip.entity;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.App;

/**
 * The channel id sent with policy requests: the app's channel string.
 */
public class ChannelIdConfig {
    public static String getValue() {
        // Read on every call; needs the App instance to exist.
        return App.getInstance().getString(R.string.channel);
    }
}
