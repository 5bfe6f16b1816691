/*
 * Static helpers for files on an Android device. They find external or internal storage and check
 * that it is mounted, writable and has free space. They also turn Files into Uris and back;
 * create, size, copy, read, write and delete files and folder trees; hash file contents; and add
 * images to the gallery. Most methods stand alone, but getFileSha1 and getFileMD5 both go through
 * getFileSha1MD5 and byte2hex, and sdCardisAvailable combines getSDMemeryIsEnough with
 * checkExternalStorageCanWrite. getUriOfFile takes the app Context from the Utils singleton, and
 * apart from the log tag no state is kept.
 */
package com.torsavel.android.utilslibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具类
 **/

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * 获取SD卡根目录（如果无SD卡，获取的就是手机内存根目录）
     */
    public static String getSDPath() {
        File sdDir = null;
        // When external storage is not mounted, the data directory is returned instead, so callers
        // always get some path.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            sdDir = Environment.getDataDirectory();
        }
        return sdDir.getAbsolutePath();
    }

    /**
     * 获取文件的URI
     */
    public static Uri getUriOfFile(File file) {
        if (file == null) return null;

        if (Build.VERSION.SDK_INT >= 24 && Utils.getInstance().getContext().getApplicationInfo().targetSdkVersion >= 24) {
            // The authority is the package name plus ".fileProvider". It must match a FileProvider
            // declared in the manifest, and the file must lie under one of that provider's
            // configured paths, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(Utils.getInstance().getContext(), Utils.getInstance().getContext().getPackageName() + ".fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 通过uri找到file
     */
    public static File getFileOfUri(Activity activity, Uri uri) {
        String path;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Asks for the DATA column, which holds a file path for media-store Uris; a null cursor
        // falls back to the Uri's own path.
        Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no DATA
            // column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty cursor falls back to the Uri path, as a missing cursor does.
            path = cursor.moveToFirst() ? cursor.getString(column_index) : uri.getPath();
        }
        return new File(path);
    }


    /**
     * 创建一个文件夹
     */

    public static File mkdirFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates missing parent folders; its result is ignored, so the returned
            // File may still not exist if creation failed.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 判断SD卡是否存在
     */
    public static boolean isSDExist() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 判断文件是否存在于SD卡
     *
     * @param filePath
     */
    public static boolean isExistInSDCard(String filePath) {
        boolean flag = false;
        // Storage must be mounted and the path must exist; the path itself is not checked to be on
        // the card.
        if (isSDExist() && (new File(filePath).exists())) {
            flag = true;
        }
        return flag;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     */
    public static boolean isExist(String filePath) {
        if (new File(filePath).exists()) {
            return true;
        }
        return false;
    }

    /**
     * input流转变成File流
     *
     * @param input
     * @param outFile
     * @throws IOException
     */
    public static void inputStreamToFile(InputStream input, File outFile) throws IOException {
        // An existing file is not recreated; FileOutputStream then truncates it, so the stream
        // replaces any previous content.
        if (!outFile.exists()) {
            outFile.createNewFile();
        }
        OutputStream output = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024 * 8];
        int i = -1;
        // Copies in 8 KB chunks until read returns -1; both streams are closed here, so the
        // caller's input stream ends up consumed and closed.
        while ((i = input.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, i);
        }
        output.close();
        input.close();

    }

    /**
     * 判断外部存储是否已挂载
     */

    public static boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable; a read-only mount or missing storage returns
        // false and logs an error.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        Log.e(TAG, "ExternalStorage not mounted");
        return false;
    }

    /**
     * 获取文件大小
     */

    public static long getFileSize(File f) {
        long size = 0;
        // A file gives its own length; a directory adds up the lengths of all files below it,
        // recursing into subfolders, without counting the directory entries themselves.
        if (f.isFile()) {
            size = f.length();
        } else {
            // listFiles returns null for a path that is neither a readable directory nor a file,
            // such as a missing path, which then counts as size 0.
            File flist[] = f.listFiles();
            if (flist == null) return size;
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(long fileS) {// 转换文件大小
        String fileSizeString = "";
        String wrongSize = "0B";
        // Zero returns "0B" directly. Larger values use the biggest unit of 1024 they reach and
        // keep two decimals by cutting, not rounding.
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS >= 1024 * 1024 * 1024) {
            float num = fileS / (float) (1024 * 1024 * 1024);
            String tmp = String.valueOf(num);
            int index = tmp.indexOf(".");
            // Appending "000" makes sure two digits follow the dot before cutting at index + 3.
            // For 1536 bytes, 1536/1024 = 1.5, "1.5000" is cut to "1.50" and the result is
            // "1.50KB".
            String newStr = tmp + "000";
            fileSizeString = newStr.substring(0, index + 3) + "GB";
        } else if (fileS >= 1024 * 1024) {
            float num = fileS / (float) (1024 * 1024);
            String tmp = String.valueOf(num);
            int index = tmp.indexOf(".");
            String newStr = tmp + "000";
            fileSizeString = newStr.substring(0, index + 3) + "MB";
        } else if (fileS >= 1024) {
            float num = fileS / (float) (1024);
            String tmp = String.valueOf(num);
            int indxe = tmp.indexOf(".");
            String newStr = tmp + "000";
            fileSizeString = newStr.substring(0, indxe + 3) + "KB";
        } else if (fileS < 1024) {
            // Values below 1024, including negative ones, are shown as whole bytes, e.g. 512 gives
            // "512B".
            fileSizeString = Long.toString(fileS) + "B";
        }
        return fileSizeString;
    }

    public static String getFileNameFromURL(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public static String getPostfixFromURL(String url) {
        String postfix = null;
        try {
            // The dot is kept, e.g. "a/b.png" gives ".png". With no dot, substring(-1) throws and
            // null is returned.
            postfix = url.substring(url.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postfix;
    }

    /**
     * Children are deleted before their directory because File.delete only removes empty
     * directories. Delete results are ignored, and a path that does not exist is left alone.
     */
    public static void deleteFile(File f) {
        if (f.isFile()) {
            f.delete();
            return;
        }
        if (f.isDirectory()) {
            File[] delFile = f.listFiles();
            if (delFile == null || delFile.length == 0) {
                f.delete();
            } else {
                for (int j = 0; j < delFile.length; j++) {
                    deleteFile(delFile[j]);
                }
                f.delete();
            }
        }
    }

    public static void clearFolder(File f) {
        // Only the contents are removed; unlike deleteFile, f itself stays.
        if (!f.isDirectory())
            return;
        File[] files = f.listFiles();
        // listFiles can return null, for example when the directory cannot be read, and nothing
        // is cleared then.
        if (files == null) return;
        for (File delFile : files) {
            deleteFile(delFile);
        }
        return;
    }

    //把字节流写进文件
    public static void getFile(byte[] bfile, String filePath, String fileName) {
        // Writes bfile to filePath/fileName, creating the folder first. An existing file is
        // overwritten, not appended to, and any exception is only printed, never thrown.
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {//判断文件目录是否存在
                dir.mkdirs();
            }
            file = new File(filePath + "/" + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing bos also closes fos, so the second close has no further effect; it still
            // runs when bos was never created.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文件sha1值
     *
     * @return 文件的sha1值
     */
    public static String getFileSha1(String filepath) throws OutOfMemoryError,
            IOException {
        // Result is an uppercase hex string of 40 characters, or null if the algorithm is
        // unavailable.
        return getFileSha1MD5(filepath, "SHA-1");
    }

    /**
     * 获取文件的MD5
     *
     * @return 文件的MD5值
     */
    public static String getFileMD5(String filepath) throws OutOfMemoryError,
            IOException {
        // Result is an uppercase hex string of 32 characters, or null if the algorithm is
        // unavailable.
        return getFileSha1MD5(filepath, "MD5");
    }

    /**
     * 获取文件的sha1值或md5值
     *
     * @return 文件的sha1值或md5值
     */

    private static String getFileSha1MD5(String filepath, String method)
            throws OutOfMemoryError, IOException {
        File file = new File(filepath);
        // The stream is opened before the try, so a missing file throws FileNotFoundException to
        // the caller instead of giving null.
        FileInputStream in = new FileInputStream(file);
        try {
            MessageDigest digest = MessageDigest.getInstance(method);
            // A 10 MB buffer (10240 * 1024 bytes) is allocated on each call, which is where the
            // declared OutOfMemoryError can come from.
            byte[] buffer = new byte[10240 * 1024];
            int length;
            // Loops while read returns a positive count; -1 at end of file stops it.
            while ((length = in.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
            return byte2hex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name gives null rather than an exception.
            return null;
        } catch (OutOfMemoryError e) {
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Masking with 0xFF turns each signed byte into 0..255. A single hex digit gets a leading
     * zero, so every byte gives two characters; e.g. byte 10 gives "a", padded to "0a" and
     * upper-cased to "0A".
     */
    private static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs.toUpperCase();
    }

    public static int copyFile(String target_path, String target_name, String target_name_exntend, byte[] fileContent) {
        // Name and extension are joined without adding a dot, so the extension carries its own,
        // e.g. "photo" and ".jpg".
        return copyFile(target_path, target_name + target_name_exntend, fileContent);
    }

    public static int copyFile(String targetPath, String targetName, byte[] fileContent) {
        // Returns -2 for null content, -1 if any step throws and 0 on success.
        int result;
        if (fileContent == null) {
            result = -2;
            return result;
        }
        try {
            File targetDir = new File(targetPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File targetFile = new File(targetDir, targetName);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            // The stream is opened in append mode, so an existing file keeps its content and
            // fileContent is added at its end.
            BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(targetFile, true));
            output.write(fileContent);
            output.flush();
            output.close();
            return 0;
        } catch (Exception e) {
            result = -1;
            return result;
        }
    }

    public static boolean isExistExternalStore() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    public static byte[] readFileToByte(String filePath) throws IOException {
        byte[] srcBytes;

        File srcFile = new File(filePath);
        // Checked up front so that a missing path fails with a FileNotFoundException naming the
        // path.
        if (!srcFile.exists()) {
            throw new FileNotFoundException(filePath);
        }

        FileInputStream srcFis = null;
        FileChannel srcFileCh = null;
        try {
            srcFis = new FileInputStream(srcFile);
            srcFileCh = srcFis.getChannel();
            // The buffer is sized from the channel size cast to int, so the whole file is held in
            // memory at once.
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) srcFileCh.size());
            // read returns 0 once the buffer is full and -1 at end of file; either ends the loop,
            // and array() then gives the whole backing array.
            while (srcFileCh.read(byteBuffer) > 0) {
            }
            srcBytes = byteBuffer.array();
            return srcBytes;
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is printed and rethrown, so callers still see it.
            throw e;
        } finally {
            if (srcFileCh != null) {
                try {
                    srcFileCh.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (srcFis != null) {
                try {
                    srcFis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断有没有读写权限
     */
    public static boolean checkExternalStorageCanWrite() {
        try {
            // Writable here means the external storage root reports canWrite; any exception counts
            // as not writable.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                return sdCardDir.canWrite();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 判断sd卡是否可用
     */
    public static boolean sdCardisAvailable(Context context) {
        // 先检测手机是否有足够的内存空间
        if (!FileUtils.getSDMemeryIsEnough()) {
            // Free space is checked before writability, so a device short on space shows only the
            // space message. Toast needs a thread with a Looper, normally the main thread.
            Toast.makeText(context, "手机内存不足,请清理内存", Toast.LENGTH_LONG).show();
            return false;
        }
        // 检测SDCard是否可写
        if (!FileUtils.checkExternalStorageCanWrite()) {
            Toast.makeText(context, "请在设置菜单中打开手机读写权限", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 读取assets的json文件内容
     *
     * @param fileName json文件名
     * @return 读取的json字符串内容
     */
    public static String getAssetJson(Context context, String fileName) {
        // 将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // readLine drops line breaks, so lines are joined with no separator. On IOException, the
        // text read so far, possibly empty, is returned.
        try {
            // 获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            // 通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 获取SD卡中有没有足够的内存
     */

    public static boolean getSDMemeryIsEnough() {
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            // More than 50 MB free is required; exactly 50 MB returns false, as does unmounted
            // storage.
            if (getSDFreeSize() > 50) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取SD卡剩余空间(MB)
     */

    public static long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Free bytes are block size times the blocks available to the app, divided down to whole
        // MB. For example, 4096-byte blocks with 25600 free give 104857600 bytes, which is 100 MB;
        // the product is computed in long.
        StatFs sf = new StatFs(path.getPath());
        // 获取SD卡block大小
        long blockSize = sf.getBlockSize();
        // 获取可供程序使用的Block数量
        long freeBlocks = sf.getAvailableBlocks();
        // 换算成MB
        long sdFreeMB = (blockSize * freeBlocks) / 1024 / 1024;
        return sdFreeMB;
    }



    /*** 把文件插入到系统图库
     *
     * @param context
     * @param photoName
     * @param file

     */
    public static void insertPhotoToGallery(Context context, String photoName, File file) {
        try {
            // insertImage adds a copy of the image to the media store under photoName. A
            // FileNotFoundException is printed, and the scan broadcast for the file path still
            // follows.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), photoName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

}
