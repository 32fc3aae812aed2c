package com.allador.video.clip.content;

import com.allador.video.clip.entity.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The film music list; covers and tracks are served by the app's server.
 */
public class ClipDataProvider {
    private static final int COUNT = 48;

    /**
     * Items from index from to index to (exclusive).
     */
    public static List<DataModel> getModels(int from, int to) {
        String baseUrl = SdkInitializer.getBaseUrl();
        List<DataModel> models = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(to, COUNT); i++) {
            // 四组封面和音乐循环使用
            int k = i % 4 + 1;
            models.add(new DataModel(baseUrl + "media/music" + k + ".png", "影视音乐 " + (i + 1), "", "",
                    baseUrl + "media/music" + k + ".mp3"));
        }
        return models;
    }
}
