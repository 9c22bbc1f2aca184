/*
 * Helpers for photo files kept under the app-specific external Pictures directory: a unique camera
 * capture file, a thumb subfolder for compressed images, and turning a content Uri back into a
 * file path.
 */
package com.obreno.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片文件相关
 */
public class FileUtils {

    private FileUtils() {
    }

    private static File getPictureDir() {
        return AppUtil.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * 在应用的外部图片目录下新建拍照用的文件
     */
    public static File createImageFile() throws IOException {
        // A fixed locale keeps the digits the same whatever the device language. createTempFile
        // then adds random digits, so two files made in the same second still differ:
        // JPEG_yyyyMMdd_HHmmss_<digits>.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File storageDir = getPictureDir();
        // The return value is ignored; false also means the directory already exists.
        storageDir.mkdirs();
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Uri 对应的文件路径：先查 MediaStore 的 DATA 列，查不到时用 Uri 自身的路径
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            LogUtils.e("getRealPathFromUri: " + e);
        }
        // Reached when the query finds no row, the column holds null, or the query throws, for
        // instance when the provider has no DATA column.
        return uri.getPath();
    }

    /**
     * 压缩后图片的存放目录
     */
    public static String getThumbImg() {
        File dir = new File(getPictureDir(), "thumb");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
