package com.pelrenia.timequiz.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures kept as files: the player's photo and cover in the files dir, question images in the
 * cache dir (both under the name they were saved with).
 */
public class ImageCache {

    public static void loadFromFiles(Context context, String fileName, ImageView view) {
        load(new File(context.getFilesDir(), fileName), view);
    }

    public static void loadFromCache(Context context, String fileName, ImageView view) {
        load(new File(context.getCacheDir(), fileName), view);
    }

    private static void load(File file, ImageView view) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null)
            view.setImageBitmap(bitmap);
    }

    /** Writes a bitmap resource to the files dir as PNG. */
    public static void saveResourceAsPng(Context context, int resId, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w("ImageCache", "cannot save " + fileName, e);
        }
    }

    /** Deletes the cached question images. */
    public static void clearCache(Context context) {
        for (File file : context.getCacheDir().listFiles())
            file.delete();
    }
}
