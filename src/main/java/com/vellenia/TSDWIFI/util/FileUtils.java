/*
 * Creates a writable entry for a video in the shared Movies collection through MediaStore and
 * returns a stream into it. getSaveToGalleryVideoOutputStream chooses how to do this by SDK level.
 * On Q and later it hands the insert to getSaveToGalleryVideoUri, which sets a relative path.
 * Before Q it builds a file name and an absolute path under the directory from
 * getSaveToGalleryVideoPath, then does the insert itself. Both branches open the new Uri in write
 * mode and wrap the descriptor.
 */
package com.vellenia.TSDWIFI.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 将视频保存到公共Movies目录，通过MediaStore创建插入条目
 */
public class FileUtils {

    /**
     * Returns a stream that writes into a new MediaStore video entry, or null when the insert
     * gives no Uri. On Q and later the entry is placed by relative path. Before Q an absolute file
     * path goes in the DATA column. Closing the stream closes the entry's file descriptor.
     */
    public static FileOutputStream getSaveToGalleryVideoOutputStream(Context context, String displayName, String mimeType) throws FileNotFoundException {
        FileOutputStream outputStream;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // An empty sub-path puts the entry directly in Movies. On this branch displayName and
            // mimeType are used exactly as given.
            Uri uri = getSaveToGalleryVideoUri(context, displayName, mimeType, "");//创建插入条目
            if (uri == null) {
                return null;
            }
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "w");
            outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
        } else {
            // With no name given, the current millisecond count becomes the base name.
            if (TextUtils.isEmpty(displayName)) {
                displayName = String.valueOf(System.currentTimeMillis());
            }
            if (!TextUtils.isEmpty(mimeType)) {
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType); //注意不要带.
                // Everything from the first dot onward is replaced, so "clip.v1.avi" with
                // video/mp4 becomes "clip.mp4". The extension is only touched when a MIME type is
                // given.
                if (displayName.contains(".")) {
                    String oldExtraName = displayName.substring(0, displayName.indexOf("."));
                    displayName = oldExtraName + "." + extension;
                } else {
                    displayName = displayName + "." + extension;
                }
            }
            String savePath = getSaveToGalleryVideoPath();
            // A separator is added only when the directory path lacks one, giving
            // ".../Movies/VIDEO_DIR/clip.mp4".
            String filePath = savePath.endsWith(File.separator) ? savePath + displayName : savePath + File.separator + displayName;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.Files.FileColumns.DATA, filePath);
            // MediaStore dates are in seconds, so the millisecond clock is divided by 1000.
            values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);//创建插入条目
            if (uri == null) {
                return null;
            }
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "w");
            outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
        }
        return outputStream;
    }

    /**
     * Returns the absolute path of VIDEO_DIR inside the public Movies directory, creating both
     * directory levels first if they are absent.
     */
    public static String getSaveToGalleryVideoPath() {
        File filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        String filepathStr = filepath.getAbsolutePath() + File.separator + "VIDEO_DIR";
        File file1 = new File(filepathStr);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        return filepathStr;
    }

    /**
     * @param filename   文件名，如Video_1234.mp4
     * @param type       文件类型image/jpeg，video/mp4等
     * @param secondPath 此公共Environment.DIRECTORY_MOVIES目录下的子路径,如/FILES_DIR
     */
    public static Uri getSaveToGalleryVideoUri(Context context, String filename, String type, String secondPath) {
        ContentValues values = new ContentValues();
        //文件名
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, filename);
        //文件类型
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, type);
        //文件时间
        values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // secondPath is appended with no separator, so it must start with one: "/FILES_DIR"
            // gives "Movies/FILES_DIR", and "" gives plain Movies.
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + secondPath);
        }
        // Returns the insert result as is; the output-stream method treats null as failure and
        // returns null itself.
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);//创建插入条目
    }

}
