/*
 * Static file and naming helpers: human-readable sizes, creating or replacing a file, creating
 * folders, deleting a file, and time-stamped names with a random suffix. getTimestampName is the
 * shared naming source, and BitmapUtils builds its image names from it.
 */
package com.allador.video.clip.content;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 转换文件大小
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        // Units step by 1024 and print two decimals, so 512 gives 512.00B and 1536 gives 1.50KB;
        // only exactly 0 gives 0B.
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 在指定路径创建新文件，已存在时先删除
     */
    public static File createFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        if (file.exists()) {
            // An existing file is deleted first so that createNewFile makes a new empty one. The
            // File is returned even if either step fails; null comes back only for an empty path.
            boolean exists_delete = file.delete();
            System.out.println("createFile: exists-delete=" + exists_delete);
        }

        try {
            boolean create = file.createNewFile();
            System.out.println("createFile: create=" + create);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 创建不存在的目录
     */
    public static boolean createDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            // 不存在就创建目录
            return dir.mkdirs();
        } else if (dir.isFile()) {
            return dir.mkdirs();
        }

        return false;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        // An empty path or a missing file counts as deleted and returns true.
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }

        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * 获取时间戳名字yyyyMMdd_HHmmss_随机数
     */
    public static String getTimestampName() {
        // The result is eight date digits, six time digits and the random suffix, joined by
        // underscores.
        return formatTimestamp("yyyyMMdd_HHmmss");
    }

    /**
     * 按格式格式化当前时间并追加随机数后缀
     *
     * @param fmt 日期格式，为空时使用 yyyyMMdd
     */
    public static String formatTimestamp(String fmt) {
        if (TextUtils.isEmpty(fmt)) {
            fmt = "yyyyMMdd";
        }
        //获取Calendar对象
        Calendar calendar = Calendar.getInstance();
        //通过Calendar对象获取Date对象
        Date date = calendar.getTime();
        //通过SimpleDateFormat做日期和字符的转换
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fmt, Locale.CHINA);
        // The suffix is (int)(r * 90000) + 10000 for r in [0, 1), which always gives five digits
        // from 10000 to 99999; r = 0.5 gives 55000.
        return simpleDateFormat.format(date) + "_" + ((int) (new Random().nextDouble() * 90000) + 10000);
    }
}
