/*
 * Supplies three static lists for the clip screens. getModels builds paged music items whose cover
 * and audio URLs are formed from the server base URL set by SdkInitializer, cycling through four
 * cover and track pairs. getDefaultModels returns a fixed list of clips, each with a relative
 * audio path. getColorPalette fills one shared color list on first use and returns that same list
 * every time after. The palette is the only state kept between calls.
 */
package com.allador.video.clip.content;

import android.graphics.Color;

import com.allador.video.clip.entity.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Static source of the film music list (covers and tracks served by the app's server), the
 * built-in clip list and the text color palette; holds no instance state.
 */
public class ClipDataProvider {
    /**
     * Total number of music items; getModels clamps any range to indices 0 through 47, so paging
     * ends after 48 items.
     */
    private static final int COUNT = 48;

    /**
     * Filled lazily by getColorPalette and shared by all callers.
     */
    private static final ArrayList<Integer> colorPalette = new ArrayList<>();

    /**
     * Items from index from to index to (exclusive).
     */
    public static List<DataModel> getModels(int from, int to) {
        // Read on each call from the field SdkInitializer.init sets, so calls made before init get
        // whatever that field held. The value is joined directly with "media/", so it must end
        // with a slash.
        String baseUrl = SdkInitializer.getBaseUrl();
        List<DataModel> models = new ArrayList<>();
        // Both bounds are clamped, so out-of-range requests do not fail: getModels(-5, 3) gives
        // indices 0 to 2, getModels(40, 60) gives 40 to 47 (8 items), and from >= to or from >= 48
        // gives an empty list.
        for (int i = Math.max(from, 0); i < Math.min(to, COUNT); i++) {
            // 四组封面和音乐循环使用
            int k = i % 4 + 1;
            // For i = 5, k = 2, so the item uses media/music2.png and media/music2.mp3 and its
            // title ends with 6 (i + 1); the text and duration are empty.
            models.add(new DataModel(baseUrl + "media/music" + k + ".png", "影视音乐 " + (i + 1), "", "",
                    baseUrl + "media/music" + k + ".mp3"));
        }
        // A new list on each call, so a caller may append pages to it without affecting later
        // calls.
        return models;
    }

    /**
     * Builds a new list on each call in a fixed order. Each entry carries a remote cover URL, a
     * title, a text, a duration in "mm:ss" and an audio path under audio/ named after the title.
     */
    public static List<DataModel> getDefaultModels() {
        List<DataModel> models = new ArrayList<>();
        // Only this first entry has a non-empty third argument; durations across the list run from
        // 00:01 to 00:59.
        models.add(new DataModel("https://i0.hdslb.com/bfs/archive/00760d82e53dc6ce7fb2f786886553c3d46a0766.jpg", "一个字绝", "家有喜事", "00:08","audio/一个字绝.mp3"));
        models.add(new DataModel("https://nimg.ws.126.net/?url=http%3A%2F%2Fdingyue.ws.126.net%2F2022%2F0511%2F991bcdffj00rbpqsi00dlc000u000iym.jpg&thumbnail=660x2147483647&quality=80&type=jpg", "不可能", "", "00:04","audio/不可能.mp3"));
        models.add(new DataModel("https://iknow-pic.cdn.bcebos.com/d6ca7bcb0a46f21fcefea9c1e4246b600d33ae5e?x-bce-process=image%2Fresize%2Cm_lfit%2Cw_600%2Ch_800%2Climit_1%2Fquality%2Cq_85%2Fformat%2Cf_auto", "你了不起", "", "00:06","audio/你了不起.mp3"));
        models.add(new DataModel("https://images.xiaozhuanlan.com/photo/2019/d6d23b560f8f4800f7e49e729f62f709.jpg", "你他娘的还真是个天才", "", "00:02","audio/你他娘的还真是个天才.mp3"));
        models.add(new DataModel("https://tva3.sinaimg.cn/bmiddle/006CuYezgy1gh9v2ph4j6j30c80e1wf7.jpg", "你在教我做事啊", "", "00:02","audio/你在教我做事啊.mp3"));
        models.add(new DataModel("https://inews.gtimg.com/newsapp_bt/0/13507529944/1000", "你是猴子请来的救兵吗", "", "00:14","audio/你是猴子请来的救兵吗.mp3"));
        models.add(new DataModel("https://img2.baidu.com/it/u=105468463,296013608&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=500", "你过来啊", "", "00:03","audio/你过来啊.mp3"));
        models.add(new DataModel("https://i1.hdslb.com/bfs/archive/bf0eaf401a4c93b603f2f1ccf8a9c7e1de7c3779.jpg", "你那是饿她的身子", "", "00:06","audio/你那是饿她的身子.mp3"));
        models.add(new DataModel("https://img2.baidu.com/it/u=1365157298,210286969&fm=253&fmt=auto&app=138&f=JPEG?w=376&h=500", "哎呦不错哦", "", "00:01","audio/哎呦不错哦.mp3"));
        models.add(new DataModel("https://i0.hdslb.com/bfs/archive/2c81e48e320f496210e90a38709db395154e797d.jpg", "在座的各位都是垃圾", "", "00:03","audio/在座的各位都是垃圾.mp3"));
        models.add(new DataModel("https://n.sinaimg.cn/sinakd10103/201/w640h361/20211030/b852-0e08d184805ca1928bbcf7a522ff511a.jpg", "大威天龙", "", "00:19","audio/大威天龙.mp3"));
        models.add(new DataModel("https://upload.chinaz.com/2022/0214/6378044646680273355080482.png", "大肠包小肠", "", "00:06","audio/大肠包小肠.mp3"));
        models.add(new DataModel("https://nimg.ws.126.net/?url=http%3A%2F%2Fdingyue.ws.126.net%2F2020%2F0818%2F10258f6cj00qf99jf001jc000hs00hgm.jpg&thumbnail=660x2147483647&quality=80&type=jpg", "如果道歉有用的话", "", "00:10","audio/如果道歉有用的话.mp3"));
        models.add(new DataModel("https://img1.kuwo.cn/star/albumcover/500/86/74/1402846649.jpg", "我不接收你的道歉", "", "00:05","audio/我不接收你的道歉.mp3"));
        models.add(new DataModel("https://wx1.sinaimg.cn/orj480/53a5d803gy1gt7akgf6bmj21hc0u0qv5.jpg", "我从未见过", "", "00:04","audio/我从未见过.mp3"));
        models.add(new DataModel("https://pic2.zhimg.com/50/v2-8963d578d5742ef58c428dfb256bbf01_r.jpg", "我养你啊", "", "00:59","audio/我养你啊.mp3"));
        models.add(new DataModel("https://pics0.baidu.com/feed/060828381f30e9248404eb174453fb0e1c95f7d3.jpeg?token=38f2dc0c1e1b694b5fdc388525fc5006", "我出来了", "", "00:04","audio/我出来了.mp3"));
        models.add(new DataModel("https://i1.hdslb.com/bfs/archive/a59a980f704a9213927318bce0cc63d36fd3f82f.jpg", "我怎么就管不住这手呢", "", "00:05","audio/我怎么就管不住这手呢.mp3"));
        models.add(new DataModel("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg9.doubanio.com%2Fview%2Fgroup_topic%2Fl%2Fpublic%2Fp446562974.jpg&refer=http%3A%2F%2Fimg9.doubanio.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1693038669&t=93212f238661846f55013a5adbd6b29b", "我摊牌了", "", "00:10","audio/我摊牌了.mp3"));
        models.add(new DataModel("https://nimg.ws.126.net/?url=http%3A%2F%2Fdingyue.ws.126.net%2F2022%2F0122%2F8385e303j00r63oqr001qc000g300crm.jpg&thumbnail=660x2147483647&quality=80&type=jpg", "无敌是多么寂寞", "", "00:58","audio/无敌是多么寂寞.mp3"));
        models.add(new DataModel("https://inews.gtimg.com/newsapp_bt/0/13754437726/1000", "没一个字我爱听的", "", "00:03","audio/没一个字我爱听的.mp3"));
        models.add(new DataModel("https://img2.baidu.com/it/u=2308615151,1594360058&fm=253&fmt=auto&app=138&f=JPEG?w=240&h=212", "烦死了", "", "00:03","audio/烦死了.mp3"));
        models.add(new DataModel("https://i1.hdslb.com/bfs/archive/1ed3fb8a0e6ee576540b570fabe4b0644a1f9223.jpg", "肾宝广告吕子乔", "", "00:32","audio/肾宝广告吕子乔.mp3"));
        models.add(new DataModel("https://src.dutchcn.com/forum/202101/04/113012oyclio778px0pxe7.jpg", "臣妾做不到啊", "", "00:03","audio/臣妾做不到啊.mp3"));
        models.add(new DataModel("https://pic.rmb.bdstatic.com/b639cdb76d40627c47a62afc605e64a0.png", "谁赞成谁反对", "", "00:04","audio/谁赞成谁反对.mp3"));
        models.add(new DataModel("https://img1.baidu.com/it/u=1528609402,1012734143&fm=253&fmt=auto&app=138&f=JPEG?w=864&h=486", "造孽啊", "", "00:02","audio/造孽啊.mp3"));
        models.add(new DataModel("https://www.kalvin.cn/uploads/images/xiaz/2022/1130/1669787594895.png", "那什么是真的", "", "00:04","audio/那什么是真的.mp3"));
        models.add(new DataModel("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fsafe-img.xhscdn.com%2Fbw1%2F782b5237-8359-4546-818d-fb6c4c131457%3FimageView2%2F2%2Fw%2F1080%2Fformat%2Fjpg&refer=http%3A%2F%2Fsafe-img.xhscdn.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1693039007&t=1d2709e375c696c9ad2a0c5555c906d5", "防不胜防啊", "", "00:05","audio/防不胜防啊.mp3"));
        // Holds 28 entries.
        return models;
    }

    /**
     * Returns the shared list itself, not a copy, so a caller that adds or removes colors changes
     * the palette for every later caller.
     */
    public static ArrayList<Integer> getColorPalette() {
        // The emptiness check means the list is filled once; if a caller clears it, the next call
        // fills it again.
        if (colorPalette.isEmpty()) {
            // Index 0 is black and index 1 white. Positions are fixed, so code that picks colors
            // by index relies on this order.
            colorPalette.add(Color.BLACK);
            colorPalette.add(Color.WHITE);
            //灰阶
            colorPalette.add(Color.parseColor("#333333"));
            colorPalette.add(Color.parseColor("#666666"));
            colorPalette.add(Color.parseColor("#999999"));
            colorPalette.add(Color.parseColor("#DDAEA4"));
            colorPalette.add(Color.parseColor("#C67670"));
            colorPalette.add(Color.parseColor("#B5607D"));
            colorPalette.add(Color.parseColor("#B83B5D"));
            colorPalette.add(Color.parseColor("#D6447D"));

            colorPalette.add(Color.parseColor("#D64431"));
            colorPalette.add(Color.parseColor("#B7574C"));
            colorPalette.add(Color.parseColor("#7F3728"));
            colorPalette.add(Color.parseColor("#B66233"));
            colorPalette.add(Color.parseColor("#D59D65"));
            colorPalette.add(Color.parseColor("#F6E668"));
            colorPalette.add(Color.parseColor("#F4E4B4"));
            colorPalette.add(Color.parseColor("#74BD4E"));
            colorPalette.add(Color.parseColor("#7EC681"));
            colorPalette.add(Color.parseColor("#4B6B77"));
            colorPalette.add(Color.parseColor("#6CB0F1"));
            colorPalette.add(Color.parseColor("#2E51EC"));
            colorPalette.add(Color.parseColor("#0000EA"));
            colorPalette.add(Color.parseColor("#4E13EA"));
        }
        // Once filled, the list holds 24 colors: black, white, three grays and nineteen other
        // colors.
        return colorPalette;
    }


}
