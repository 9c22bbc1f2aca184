/*
 * Resolves a Uri to a readable local file path. A file-scheme Uri returns its path at once.
 * Otherwise the content resolver is asked for the data column, and that path is used only if the
 * file exists and can be read. Failing that, the stream is copied into a new file in the app cache
 * directory, and null comes back if the copy fails.
 */
package com.obreno.android.lib;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转文件路径: file:// 直接取路径; content:// 先查 _data 列, 查不到时复制到缓存目录再返回该文件路径
 */
public class UriToPath {
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // A null cursor is allowed by try-with-resources, and any exception here, such as a
        // provider rejecting the column, falls through to the copy.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // 提供者没有 _data 列
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            // Anything other than letters, digits, underscore, dot and hyphen becomes an
            // underscore, so "IMG 01.jpg" gives "IMG_01.jpg"; a null segment becomes "null".
            String name = String.valueOf(uri.getLastPathSegment()).replaceAll("[^\\w.-]", "_");
            // The millisecond stamp keeps repeated copies of one name apart, as in
            // "uri_<millis>_IMG_01.jpg".
            File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + "_" + name);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
