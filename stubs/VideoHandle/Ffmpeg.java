// Stand-in helper shared by the VideoHandle, com.marvhong.videoeffect and com.hw.photomovie stand-ins: runs Debian's ffmpeg
package VideoHandle;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ffmpeg {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private volatile Process process;
    private volatile boolean cancelled;

    /** Builds the arguments and runs ffmpeg off the main thread; l hears the result on the main thread. */
    public static Ffmpeg run(Supplier<List<String>> args, long durationUs, OnEditorListener l) {
        Ffmpeg f = new Ffmpeg();
        new Thread(() -> {
            boolean ok = f.exec(args.get(), durationUs, p -> post(() -> l.onProgress(p)));
            if (!f.cancelled) post(ok ? l::onSuccess : l::onFailure);
        }, "ffmpeg").start();
        return f;
    }

    /** Runs `ffmpeg args` and waits; the last argument is the output. durationUs <= 0: the inputs' total. */
    public boolean exec(List<String> args, long durationUs, Consumer<Float> progress) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        cmd.addAll(args);
        File out = new File(args.get(args.size() - 1));
        try {
            if (durationUs <= 0) {
                for (int i = 1; i < args.size(); i++) if (args.get(i - 1).equals("-i")) durationUs += durationUs(args.get(i));
            }
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line, last = "";
            while ((line = r.readLine()) != null) {
                Matcher m = TIME.matcher(line);
                if (m.find() && durationUs > 0) {
                    double s = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
                    progress.accept((float) Math.min(1, s * 1e6 / durationUs));
                }
                if (!line.trim().isEmpty()) last = line;
            }
            boolean ok = process.waitFor() == 0 && out.length() > 0;
            if (cancelled) out.delete();
            else if (!ok) System.err.println("ffmpeg failed: " + cmd + "\n" + last);
            return ok && !cancelled;
        } catch (Exception e) {
            System.err.println("ffmpeg failed: " + e);
            return false;
        }
    }

    public void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) p.destroy();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** ffprobe's answer about path, e.g. probe(path, "-show_entries", "format=duration"). */
    public static String probe(String path, String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-of", "csv=p=0"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(path);
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            p.getOutputStream().close();
            String s = new String(p.getInputStream().readAllBytes()).trim();
            return p.waitFor() == 0 ? s : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The media's duration in microseconds, 0 when unknown. */
    public static long durationUs(String path) {
        try {
            return (long) (Double.parseDouble(probe(path, "-show_entries", "format=duration")) * 1e6);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Filter that fits a picture into w x h (even sizes), padded, in yuv420p. */
    public static String fit(int w, int h) {
        w &= ~1;
        h &= ~1;
        return "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease,pad=" + w + ":" + h
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p";
    }
}
