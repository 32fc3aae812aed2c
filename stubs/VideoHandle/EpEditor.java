// Stand-in for EpMedia's EpEditor: clips and joins videos, and runs raw commands, with ffmpeg
package VideoHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EpEditor {

    public static class OutputOption {
        final String out;
        int width, height;

        public OutputOption(String out) {
            this.out = out;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /** Writes the video's clip to the output. */
    public static void exec(EpVideo video, OutputOption option, OnEditorListener l) {
        Ffmpeg.run(() -> {
            List<String> args = new ArrayList<>();
            video.addInput(args);
            Collections.addAll(args, "-y", option.out);
            return args;
        }, video.length > 0 ? (long) (video.length * 1e6) : 0, l);
    }

    /** Joins the videos in order at the option's size, 30 fps (with sound when all have it). */
    public static void merge(List<EpVideo> videos, OutputOption option, OnEditorListener l) {
        Ffmpeg.run(() -> {
            List<String> args = new ArrayList<>();
            StringBuilder graph = new StringBuilder(), concat = new StringBuilder();
            boolean audio = true;
            for (int i = 0; i < videos.size(); i++) {
                videos.get(i).addInput(args);
                audio &= !Ffmpeg.probe(videos.get(i).path, "-select_streams", "a", "-show_entries", "stream=index").isEmpty();
                graph.append('[').append(i).append(":v]").append(Ffmpeg.fit(option.width, option.height)).append(",fps=30[v").append(i).append("];");
            }
            for (int i = 0; i < videos.size(); i++) concat.append("[v").append(i).append(']').append(audio ? "[" + i + ":a]" : "");
            graph.append(concat).append("concat=n=").append(videos.size()).append(":v=1:a=").append(audio ? 1 : 0);
            Collections.addAll(args, "-filter_complex", graph.toString());
            if (!audio) args.add("-an");
            Collections.addAll(args, "-y", option.out);
            return args;
        }, 0, l);
    }

    /** Runs `ffmpeg cmd` (one argument each, the output last). */
    public static void execCmd(String[] cmd, long durationUs, OnEditorListener l) {
        Ffmpeg.run(() -> Arrays.asList(cmd), durationUs, l);
    }
}
