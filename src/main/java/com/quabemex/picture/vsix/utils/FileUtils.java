/*
 * Turns byte counts into readable sizes, creates directories, reads file sizes, builds timestamped
 * names and shares a file through the system chooser. createTimestampFileName feeds the image
 * names built in BitmapUtils. getFileSize and formatFileSize supply the size fields that
 * MediaUtils fills.
 */
package com.quabemex.picture.vsix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    public static String formatFileSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        }
        // The largest unit below the size is chosen and printed with two decimals. For example,
        // 1536 gives 1536/1024 = 1.5, shown as 1.50KB, and 500 gives 500.00B.
        if (size < 1024) {
            return decimalFormat.format((double) size) + "B";
        } else if (size < 1048576) {
            return decimalFormat.format(size / 1024.0d) + "KB";
        } else if (size < 1073741824) {
            return decimalFormat.format(size / 1048576.0d) + "MB";
        } else {
            return decimalFormat.format(size / 1073741824.0d) + "GB";
        }
    }

    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // The result is true only when directories were created by this call; a directory that
            // already exists gives false.
            return file.mkdirs();
        }
        if (file.isFile()) {
            return file.mkdirs();
        }
        return false;
    }

    public static long getFileSize(File file) {
        long size = 0;
        try {
            if (file.exists()) {
                try (FileInputStream stream = new FileInputStream(file)) {
                    // The size comes from available() on an opened stream, and a missing or
                    // unreadable file yields 0.
                    size = stream.available();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String createTimestampFileName() {
        return formatTimestampFileName("yyyyMMdd_HHmmss");
    }

    // Current time in the given pattern followed by "_" and a random five-digit number
    public static String formatTimestampFileName(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyyMMdd";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        // nextDouble is in [0, 1), so multiplying by 90000, truncating and adding 10000 gives a
        // number from 10000 to 99999.
        return simpleDateFormat.format(Calendar.getInstance().getTime()) + "_"
                + ((int) (new Random().nextDouble() * 90000.0d) + 10000);
    }

    public static void shareFile(Context context, String path) {
        Uri uri;
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, a content URI from the FileProvider with this authority
                // replaces the plain file URI.
                uri = FileProvider.getUriForFile(context, "com.quabemex.picture.vsix.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            // setFlags replaces every flag added before it, so the read grant is added again on
            // the next line.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "分享文件"));
            return;
        }
        Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show();
    }
}
