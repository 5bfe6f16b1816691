/*
 * Opens every path through one helper, open, which serves asset paths from the APK's assets and
 * everything else from the file system. exists, read and write catch every exception and report
 * failure through their return value instead of throwing. write always targets the one data file
 * under the app's files directory, while reads take any path, so reading the synced copy back goes
 * through getDataFilePath.
 */
package util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.bluetooth.link.IoUtils;

/**
 * Reads the auth file from the app's assets ("file:///android_asset/...") or from a file path,
 * and keeps the copy synced from the server in the app's files.
 */
public class FileHelper {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String DATA_FILE = "qn_sdk_file_data";

    public static boolean exists(Context context, String path) {
        if (path == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = open(context, path);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Returns an empty string when the file can't be read.
     */
    public static String read(Context context, String path) {
        InputStream in = null;
        try {
            in = open(context, path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // A missing file, a null path or a read error all end in the catch and return an empty
            // string, the same result as an empty file.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static boolean write(Context context, String content) {
        FileOutputStream out = null;
        try {
            // The stream is opened without append, so each write replaces the whole file. A null
            // content fails and returns false.
            out = new FileOutputStream(getDataFilePath(context));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static String getDataFilePath(Context context) {
        return new File(context.getFilesDir(), DATA_FILE).getAbsolutePath();
    }

    private static InputStream open(Context context, String path) throws Exception {
        if (path.startsWith(ASSET_PREFIX)) {
            // The part after the prefix is the asset name, so the prefix followed by a/b.txt opens
            // the asset a/b.txt.
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        return new FileInputStream(path);
    }
}
