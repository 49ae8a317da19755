/*
 * Queries the shared MediaStore for images, audio and video on a background thread. Each row whose
 * file exists and has a nonzero size becomes a MediaModel, and the list is handed back on the
 * activity's UI thread through MediaCallback. Image queries restrict the MIME type with a
 * selection built from one of two type arrays, which also serve as its arguments; audio and video
 * queries are unfiltered. Every loader sorts by modification date, newest first, and tags models
 * with flag 0 for images, 1 for audio and 2 for video.
 */
package com.quabemex.picture.vsix.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;
import android.text.TextUtils;

import com.quabemex.picture.vsix.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MediaUtils {

    /**
     * The callback runs once per load on the UI thread with the collected list, which may be
     * empty, and does not run at all if the query returns null.
     */
    public interface MediaCallback {
        void onMediaLoaded(ArrayList<MediaModel> data);
    }

    /**
     * This array both builds the selection and serves as its arguments, so its length sets the
     * number of placeholders.
     */
    private static final String[] IMAGE_MIME_TYPES = {
            "image/jpeg", "image/png", "image/jpg", "image/bmp", "image/webp"};

    /**
     * The same list plus GIF, used by loadImagesInFolder when containsGif is true.
     */
    private static final String[] IMAGE_MIME_TYPES_WITH_GIF = {
            "image/jpeg", "image/png", "image/jpg", "image/bmp", "image/webp", "image/gif"};

    public static void deleteMediaFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = Media.EXTERNAL_CONTENT_URI;
        // Removes the external image rows whose data column equals the given path.
        context.getContentResolver().delete(uri, Media.DATA + "=?", new String[]{path});
    }

    // Builds "mime_type=? or mime_type=? ..." with one placeholder per type
    private static String buildMimeTypeSelection(String[] mimeTypes) {
        // With five types the result is the column, then four repeats of "=? or " plus the column,
        // then "=?". That gives five placeholders to match the five arguments.
        StringBuilder selection = new StringBuilder();
        String column = Media.MIME_TYPE;
        selection.append(column);
        String format = "=? or ";
        // max is length minus one, so the loop adds one fewer column than there are types, and the
        // closing "=?" completes the last one. An empty array would still yield one placeholder,
        // so callers pass at least one type.
        for (int i = 0, max = mimeTypes.length - 1; i < max; i++) {
            selection.append(format).append(column);
        }
        // Dropping the last four characters, " or ", from "=? or " leaves "=?".
        selection.append(format.substring(0, format.length() - 4));
        return selection.toString();
    }

    public static void loadAudioList(Activity activity, MediaCallback callback) {
        // With a null argument, the call ends without starting a thread or running the callback.
        if (null == activity || null == callback) {
            return;
        }
        // The query and the file checks run off the main thread, and results are posted back with
        // runOnUiThread.
        new Thread(() -> {
            ArrayList<MediaModel> audioData = new ArrayList<>();
            Uri audioUri = Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {Audio.Media.DATA,
                    Audio.Media.DURATION,
                    Audio.Media.MIME_TYPE};
            // An empty selection with no arguments means no filter, so every audio row is read.
            String selection = "";
            String[] args = {};
            Cursor query = activity.getContentResolver().query(audioUri, projection, selection, args,
                    MediaStore.Audio.Media.DATE_MODIFIED + " desc");
            if (query != null) {
                while (query.moveToNext()) {
                    int pathColumn = query.getColumnIndex(Audio.Media.DATA);
                    String path = query.getString(pathColumn);
                    File file = new File(path);
                    // A row may point at a file that no longer exists, and such rows are skipped.
                    if (!file.exists()) {
                        continue;
                    }
                    long size = FileUtils.getFileSize(file);
                    // getFileSize returns 0 both for empty files and for files that cannot be
                    // opened, so both are dropped here.
                    if (size == 0) {
                        continue;
                    }

                    MediaModel audioBean = new MediaModel();
                    audioBean.setPath(path);
                    audioBean.setName(file.getName());
                    audioBean.setSizeV(size);
                    // setSizeV gets the raw byte count and setSize the formatted text, such as
                    // 1.50KB.
                    audioBean.setSize(FileUtils.formatFileSize(size));

                    int durationColumn = query.getColumnIndex(Audio.Media.DURATION);
                    // The duration is read as a long in milliseconds, the unit formatDuration
                    // expects.
                    long duration = query.getLong(durationColumn);
                    audioBean.setDuration(duration);

                    int mimeTypeColumn = query.getColumnIndex(Audio.Media.MIME_TYPE);
                    String mimeType = query.getString(mimeTypeColumn);
                    audioBean.setMimeType(mimeType);

                    // Flag 1 marks audio, while the image loaders use 0 and the video loader uses
                    // 2.
                    audioBean.setFlag(1);

                    audioData.add(audioBean);
                }
                // The cursor is closed before posting, so the callback receives only the built
                // list.
                query.close();
                activity.runOnUiThread(() -> callback.onMediaLoaded(audioData));
            }
        }).start();
    }

    public static void loadImageList(Activity activity, MediaCallback callback) {
        if (null == activity || null == callback) {
            return;
        }
        new Thread(() -> {
            ArrayList<MediaModel> imageData = new ArrayList<>();
            Uri imageUri = Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {Images.Media.DATA,
                    Images.Media.MIME_TYPE, Images.Media.WIDTH, Images.Media.HEIGHT};
            // The selection and its arguments come from the same array, so the placeholder count
            // matches.
            String selection = buildMimeTypeSelection(IMAGE_MIME_TYPES);
            Cursor query = activity.getContentResolver().query(imageUri, projection, selection,
                    IMAGE_MIME_TYPES, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (query != null) {
                while (query.moveToNext()) {
                    int pathColumn = query.getColumnIndex(Images.Media.DATA);
                    String path = query.getString(pathColumn);
                    File file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    long size = FileUtils.getFileSize(file);
                    if (size == 0) {
                        continue;
                    }
                    MediaModel imageBean = new MediaModel();
                    imageBean.setPath(path);
                    imageBean.setName(file.getName());
                    imageBean.setSizeV(size);
                    imageBean.setSize(FileUtils.formatFileSize(size));

                    int mimeTypeColumn = query.getColumnIndex(Images.Media.MIME_TYPE);
                    String mimeType = query.getString(mimeTypeColumn);
                    imageBean.setMimeType(mimeType);

                    int widthColumn = query.getColumnIndex(Images.Media.WIDTH);
                    // Width and height come from MediaStore columns, not from decoding the file.
                    imageBean.setWidth(query.getInt(widthColumn));

                    int heightColumn = query.getColumnIndex(Images.Media.HEIGHT);
                    imageBean.setHeight(query.getInt(heightColumn));

                    imageBean.setFlag(0);

                    imageData.add(imageBean);
                }
                query.close();
                activity.runOnUiThread(() -> callback.onMediaLoaded(imageData));
            }
        }).start();
    }

    public static void loadImagesInFolder(Activity activity, String folderPath,
            boolean containsGif, MediaCallback callback) {
        if (null == activity || null == callback) {
            return;
        }
        new Thread(() -> {
            ArrayList<MediaModel> imageData = new ArrayList<>();
            Uri imageUri = Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {Images.Media.DATA, Images.Media.MIME_TYPE, Images.Media.WIDTH,
                    Images.Media.HEIGHT};
            ContentResolver contentResolver = activity.getContentResolver();
            Cursor query;
            // containsGif only chooses which type array drives the query; the folder filter below
            // is the same either way.
            if (containsGif) {
                String selection = buildMimeTypeSelection(IMAGE_MIME_TYPES_WITH_GIF);
                query = contentResolver.query(imageUri, projection, selection,
                        IMAGE_MIME_TYPES_WITH_GIF, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            } else {
                String selection = buildMimeTypeSelection(IMAGE_MIME_TYPES);
                query = contentResolver.query(imageUri, projection, selection,
                        IMAGE_MIME_TYPES, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            }
            if (query != null) {
                while (query.moveToNext()) {
                    int pathColumn = query.getColumnIndex(Images.Media.DATA);
                    String path = query.getString(pathColumn);
                    File file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    File parentFile = file.getParentFile();
                    // Only direct children of folderPath pass, by exact string match against the
                    // parent's absolute path. Files in subfolders never match, and neither does
                    // anything when folderPath has a trailing separator or is relative. The whole
                    // image table is still scanned.
                    if (null == parentFile || !parentFile.getAbsolutePath().equals(folderPath)) {
                        continue;
                    }
                    long size = FileUtils.getFileSize(file);
                    if (size == 0) {
                        continue;
                    }
                    MediaModel imageBean = new MediaModel();
                    imageBean.setPath(path);
                    imageBean.setName(file.getName());
                    imageBean.setSizeV(size);
                    imageBean.setSize(FileUtils.formatFileSize(size));

                    int mimeTypeColumn = query.getColumnIndex(Images.Media.MIME_TYPE);
                    String mimeType = query.getString(mimeTypeColumn);
                    imageBean.setMimeType(mimeType);

                    int widthColumn = query.getColumnIndex(Images.Media.WIDTH);
                    imageBean.setWidth(query.getInt(widthColumn));

                    int heightColumn = query.getColumnIndex(Images.Media.HEIGHT);
                    imageBean.setHeight(query.getInt(heightColumn));

                    imageBean.setFlag(0);

                    imageData.add(imageBean);
                }
                query.close();
                activity.runOnUiThread(() -> callback.onMediaLoaded(imageData));
            }
        }).start();
    }

    public static void loadVideoList(Activity activity, MediaCallback callback) {
        if (null == activity || null == callback) {
            return;
        }
        new Thread(() -> {
            ArrayList<MediaModel> videoData = new ArrayList<>();
            Uri videoUri = Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {Video.Media.DATA,
                    Video.Media.DURATION, Video.Media.MIME_TYPE, Video.Media.WIDTH,
                    Video.Media.HEIGHT};
            // There is no filter here either, so every video row is considered.
            String selection = "";
            String[] args = {};
            Cursor query = activity.getContentResolver()
                    .query(videoUri, projection, selection, args,
                            MediaStore.Video.Media.DATE_MODIFIED + " desc");
            if (query != null) {
                while (query.moveToNext()) {
                    int pathColumn = query.getColumnIndex(Video.Media.DATA);
                    String path = query.getString(pathColumn);
                    File file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    long size = FileUtils.getFileSize(file);
                    if (size == 0) {
                        continue;
                    }
                    MediaModel videoBean = new MediaModel();
                    videoBean.setPath(path);
                    videoBean.setName(file.getName());
                    videoBean.setSizeV(size);
                    videoBean.setSize(FileUtils.formatFileSize(size));

                    int durationColumn = query.getColumnIndex(Video.Media.DURATION);
                    long duration = query.getLong(durationColumn);
                    videoBean.setDuration(duration);

                    int mimeTypeColumn = query.getColumnIndex(Video.Media.MIME_TYPE);
                    String mimeType = query.getString(mimeTypeColumn);
                    videoBean.setMimeType(mimeType);

                    int widthColumn = query.getColumnIndex(Video.Media.WIDTH);
                    videoBean.setWidth(query.getInt(widthColumn));

                    int heightColumn = query.getColumnIndex(Video.Media.HEIGHT);
                    videoBean.setHeight(query.getInt(heightColumn));

                    // Flag 2 marks video.
                    videoBean.setFlag(2);

                    videoData.add(videoBean);
                }
                query.close();
                // This is the same hand-off as the other loaders: one UI-thread callback, skipped
                // when the cursor is null.
                activity.runOnUiThread(() -> callback.onMediaLoaded(videoData));
            }
        }).start();

    }

    /**
     * Empty or null paths are skipped, and saveBitmap calls this after each successful write.
     */
    public static void scanMediaFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Null MIME types let the scanner infer the type. Once the scan finishes, the returned uri
        // is also broadcast with ACTION_MEDIA_SCANNER_SCAN_FILE.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, (s, uri) -> {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        });
    }

    public static String formatDuration(long duration) {
        // Integer division drops the sub-second part, so 125000 ms is 125 s, that is 2 min 5 s,
        // shown as 02:05.
        long totalSeconds = duration / 1000;
        // Minutes are not wrapped into hours, so 3725000 ms gives 62:05.
        long minute = totalSeconds / 60;
        long second = totalSeconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
