// Stand-in for the system media store (Robolectric has none): lists the real files under external
// storage into an in-memory SQLite table and runs the caller's query on it.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[] pairs = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png",
                "bmp", "image/bmp", "webp", "image/webp", "gif", "image/gif",
                "mp4", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska", "webm", "video/webm",
                "mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac", "wav", "audio/x-wav",
                "ogg", "audio/ogg", "amr", "audio/amr"};
        for (int i = 0; i < pairs.length; i += 2) {
            MIME_TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String kind = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? "image/"
                : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? "video/"
                : uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) ? "audio/" : null;
        if (kind == null) {
            // Only the external image, video and audio URIs are answered. Any other URI, such as
            // one naming a single item, gets null, unlike the system media store.
            return null;
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The table has no _id, title or display-name column, so a projection or selection naming
        // one fails in SQLite, unlike the system store.
        db.execSQL("create table media (_data text, mime_type text, width integer, height integer,"
                + " duration integer, date_modified integer)");
        addFiles(db, Environment.getExternalStorageDirectory(), kind);
        // The table lives as long as the cursor
        return new CursorWrapper(db.query("media", projection, selection, selectionArgs, null, null,
                sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    private void addFiles(SQLiteDatabase db, File dir, String kind) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(db, file, kind);
                continue;
            }
            String name = file.getName();
            String mime = MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (mime == null || !mime.startsWith(kind)) {
                continue;
            }
            String path = file.getAbsolutePath();
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("mime_type", mime);
            values.put("date_modified", file.lastModified() / 1000);
            if (kind.equals("image/")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                values.put("width", options.outWidth);
                values.put("height", options.outHeight);
            } else {
                try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                    retriever.setDataSource(path);
                    values.put("duration", metadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION));
                    values.put("width", metadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    values.put("height", metadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (Exception e) {
                    values.put("duration", 0);
                }
            }
            db.insert("media", null, values);
        }
    }

    private static long metadata(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try (Cursor cursor = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (new File(cursor.getString(0)).delete()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // getType gives null here, and insert and update below change nothing, where the system
        // store reports MIME types and adds or updates rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
