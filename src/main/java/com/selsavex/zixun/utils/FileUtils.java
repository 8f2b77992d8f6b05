package com.selsavex.zixun.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.util.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app: pictures taken or prepared for upload, and small text caches kept by key.
 */
public class FileUtils {

    private static final int UPLOAD_MAX_SIDE = 1280;

    /**
     * A new, empty file of that name in the app's picture folder.
     */
    public static File createFile(String name) {
        try {
            return createImageFile(name);
        } catch (IOException e) {
            return new File(UserSession.getImageDir(), name);
        }
    }

    public static File createImageFile(String name) throws IOException {
        File file = new File(UserSession.getImageDir(), name);
        file.createNewFile();
        return file;
    }

    /**
     * A copy of the picture at path that is small enough to upload: at most 1280 pixels a side, as
     * JPEG. A file that is not a picture is copied as it is.
     */
    public static File prepareUploadFile(String path) throws IOException {
        File source = new File(path);
        if (!source.exists()) {
            return null;
        }
        File target = new File(getDirectory("upload"), "upload_" + System.currentTimeMillis() + "_" + source.getName());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            copy(new FileInputStream(source), new FileOutputStream(target));
            return target;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        while (side / (options.inSampleSize == 0 ? 1 : options.inSampleSize) > UPLOAD_MAX_SIDE) {
            options.inSampleSize = options.inSampleSize == 0 ? 2 : options.inSampleSize * 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            copy(new FileInputStream(source), new FileOutputStream(target));
            return target;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return target;
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * A folder of that name in the app's cache.
     */
    public static File getDirectory(String name) {
        File dir = new File(MyApp.getAppContext().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File saveBitmap(File dir, Bitmap bitmap, int quality) throws IOException {
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }

    /**
     * Draws the drawable resource into a PNG file and gives its path, or null when it fails.
     */
    public static String saveDrawableToFile(Context context, int resId, int quality) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        File file = new File(getDirectory("share"), "res_" + resId + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File cacheFile(Context context, String key) {
        File dir = new File(context.getCacheDir(), "data");
        dir.mkdirs();
        return new File(dir, key);
    }

    /**
     * Keeps the text under the key; true when it was written.
     */
    public static boolean saveCache(Context context, String content, String key) {
        try (OutputStream out = new FileOutputStream(cacheFile(context, key))) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The text kept under the key, or null when there is none.
     */
    public static String readString(Context context, String key) {
        File file = cacheFile(context, key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void removeCache(Context context, String key) {
        cacheFile(context, key).delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
