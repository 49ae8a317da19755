/*
 * Stacks one bitmap over another, renders a laid-out view into a bitmap, and writes bitmaps to
 * disk as timestamped JPEG files. Saving flows from saveBitmapToAlbum through
 * saveBitmapToDirectory to saveBitmap. saveBitmap compresses the bitmap to a file and then asks
 * MediaUtils to index it.
 */
package com.quabemex.picture.vsix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.quabemex.picture.vsix.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 叠加两张图
     */
    public static Bitmap overlayBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        if (backBitmap == null) {
            return null;
        }

        if (frontBitmap == null) {
            // When there is nothing to lay on top, the back bitmap itself is returned, not a copy.
            return backBitmap;
        }

        int backBitmapWidth = backBitmap.getWidth();
        int backBitmapHeight = backBitmap.getHeight();
        int frontBitmapWidth = frontBitmap.getWidth();
        int frontBitmapHeight = frontBitmap.getHeight();

        Matrix matrix = new Matrix();
        // The front image is stretched to the back image's size on each axis, ignoring aspect
        // ratio. For a 1000x800 back and a 500x400 front, both factors are 2.0, so the front
        // becomes 1000x800 and covers the back exactly.
        matrix.postScale(((float) backBitmapWidth) / frontBitmapWidth, // 横向缩放
                ((float) backBitmapHeight) / frontBitmapHeight);

        frontBitmap = Bitmap.createBitmap(frontBitmap, 0, 0,
                frontBitmap.getWidth(), frontBitmap.getHeight(), matrix, true);

        Bitmap bitmap = Bitmap.createBitmap(backBitmapWidth, backBitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The back is drawn first, so the front, with its alpha, is painted over it.
        canvas.drawBitmap(backBitmap, 0, 0, null);
        canvas.drawBitmap(frontBitmap, 0, 0, null);
        canvas.save();
        canvas.restore();

        return bitmap;

    }


    public static String createImageFileName() {
        // The name is IMG_, then yyyyMMdd_HHmmss, then an underscore, five random digits and .jpg.
        // The random part makes it unlikely that two saves in the same second share a name.
        return "IMG_" + FileUtils.createTimestampFileName() + ".jpg";
    }


    /**
     * 将view转换为bitmap，需要保证view已经在窗体上layout过
     */
    public static Bitmap captureView(View view) {
        // A width or height of 0, as before layout, makes createBitmap throw.
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        return viewBitmap;
    }


    public static String saveBitmap(Context context, Bitmap bitmap, CompressFormat format,
                                    String savePath, String fileName, int quality) {
        File file = new File(savePath, fileName);
        // Any failure, including a missing directory or compress returning false, returns null
        // before the media scan, so only files that were written get indexed.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, fos)) {
                throw new IOException("compress failed: " + file);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String absolutePath = file.getAbsolutePath();
        MediaUtils.scanMediaFile(context, absolutePath);
        System.out.println("saveBitmap(context, bitmap, format, fileName, quality): "
                + absolutePath);
        return absolutePath;
    }


    public static String saveBitmapToAlbum(Context context, Bitmap bitmap) {
        return saveBitmapToDirectory(context, bitmap, App.getContext().getSavePath());
    }

    public static String saveBitmapToDirectory(Context context, Bitmap bitmap, String directory) {
        return saveBitmap(context, bitmap, CompressFormat.JPEG,
                directory, createImageFileName(), 100);
    }



}
