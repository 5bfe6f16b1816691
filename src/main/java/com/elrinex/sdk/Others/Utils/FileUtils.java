/*
 * Android file helpers for the SDK: a set of mutable static directory paths under one program
 * root, plus routines to create, copy, read, write, hash-free size and delete files. setRootPath
 * rebuilds most of the derived paths from a new root, so it has to run before any code reads them.
 * Each other helper takes explicit File or path arguments and reads only the static paths it is
 * handed. Most helpers log failures and return null, false or nothing instead of throwing; the
 * stream-to-stream copyFile is the one that propagates IOException.
 */
package com.elrinex.sdk.Others.Utils;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

public class FileUtils {

    // 应用根目录
    public static String BASE_PROGRAM_ROOT_PATH =   Environment.getExternalStorageDirectory().getAbsolutePath() +"/Android/data/" ;
    /**
     * Default root; each path below is built by concatenation at class load and goes stale if only
     * PROGRAM_ROOT_PATH is changed afterwards.
     */
    public static String PROGRAM_ROOT_PATH = BASE_PROGRAM_ROOT_PATH + "com.elrinex.sdk";
    // 存储目录
    public static String ECG_STORE_PATH = PROGRAM_ROOT_PATH + "/store";
    public static String ECG_FILTER_STORE_PATH = PROGRAM_ROOT_PATH + "/filter";
    public static String BP_STORE_PATH = PROGRAM_ROOT_PATH + "/bp";
    // crash 日志目录
    public static String CRASH_PATH = PROGRAM_ROOT_PATH + "/crash";
    public static String SHARE_PATH = PROGRAM_ROOT_PATH + "/share";
    public static String LOG_PATH = PROGRAM_ROOT_PATH + "/log";
    public static String UPDATE_PATH = PROGRAM_ROOT_PATH + "/update";
    public static String DEBUG_BP = PROGRAM_ROOT_PATH + "/debug";
    public static String ACCESS_PATH = PROGRAM_ROOT_PATH+ "/service";
    public static String PDF_PATH = PROGRAM_ROOT_PATH + "/pdf";
    /**
     * 在代码执行之前修改文件地址
     *
     * @param pgPackage
     */
    public static void setRootPath(String pgPackage) {
        // From Android 11 (R) the package argument is ignored and the app-specific external files
        // directory is used. Below R, pgPackage "com.x.y" gives ".../Android/data/com.x.y/files",
        // so ECG_STORE_PATH becomes ".../com.x.y/files/store".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PROGRAM_ROOT_PATH = SdkApp.getContext().getExternalFilesDir(null).getAbsolutePath();
        } else {
            PROGRAM_ROOT_PATH = BASE_PROGRAM_ROOT_PATH + pgPackage + "/files";
        }
        // DEBUG_BP and ACCESS_PATH are not reassigned here, so they keep the root computed at
        // class load.
        ECG_STORE_PATH = PROGRAM_ROOT_PATH + "/store";
        BP_STORE_PATH = PROGRAM_ROOT_PATH + "/bp";
        CRASH_PATH = PROGRAM_ROOT_PATH + "/crash";
        SHARE_PATH = PROGRAM_ROOT_PATH + "/share";
        LOG_PATH = PROGRAM_ROOT_PATH + "/log";
        UPDATE_PATH = PROGRAM_ROOT_PATH + "/update";
        ECG_FILTER_STORE_PATH = PROGRAM_ROOT_PATH + "/filter";
        PDF_PATH = PROGRAM_ROOT_PATH + "/pdf";
    }

    /**
     * Returns the existing File, or creates parent directories and an empty file first. Returns
     * null when createNewFile reports failure; on IOException it logs and still returns the File
     * object, which may not exist on disk.
     */
    public static File getFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            File filePath = new File(file.getParent());
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            try {
                boolean isSuccess = file.createNewFile();
                if (!isSuccess) {
                    file = null;
                }
            } catch (IOException e) {
                Logger.e(e.getMessage());
            }
        }
        return file;
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Copies src over des (des is truncated, not appended) in 1 KB chunks. Any error is only
     * logged, and both streams are closed quietly in every case.
     */
    public static void copyFile(File src, File des) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(des);
            byte[] bytes = new byte[1024];
            int found = -1;
            while ((found = in.read(bytes)) != -1) {
                out.write(bytes, 0, found);
            }
        } catch (Exception e) {
            Logger.e(e,null);
        } finally {
            IOUtils.closeSlient(in);
            IOUtils.closeSlient(out);
        }
    }

    public static final long MB = 1024 * 1024;

    public static final long KB = 1024;

    /**
     * Copies with a 1 MB buffer until end of stream. The caller owns both streams: neither is
     * closed or flushed here, and IOException reaches the caller.
     */
    public static void copyFile(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[(int) MB];
        while (true) {
            int readCount = in.read(buffer);
            if (readCount == -1) {
                break;
            }
            out.write(buffer, 0, readCount);
        }

    }

    /**
     * Creates the file only when its parent directory was missing and mkdirs succeeded. If the
     * parent already exists, nothing is created.
     */
    public static void checkFile(File file) {
        try {
            if (file != null && file.getParentFile() != null && !file.getParentFile().exists()) {
                if (file.getParentFile().mkdirs()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            Logger.e(e,null);
        }
    }

    /**
     * Reads the whole file into memory through 1000-byte reads; returns null after logging if it
     * cannot be opened or read.
     */
    private byte[] getBytes(String path) {
        try {
            File file = new File(path);
            FileInputStream instream = new FileInputStream(file);
            ByteArrayOutputStream outstream = new ByteArrayOutputStream(
                    1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int len = instream.read(buffer);
                if (len == -1) {
                    break;
                }
                outstream.write(buffer, 0, len);
            }
            instream.close();
            outstream.close();
            return outstream.toByteArray();

        } catch (FileNotFoundException e) {
            Logger.e(e,null);
        } catch (IOException e) {
            Logger.e(e,null);
        }

        return null;
    }

    /**
     * 保存内容到指定的路径
     *
     * @param content
     * @param path
     */
    public static void saveFile(String content, String path, String name) {
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            File dir = new File(path);
            if (false == dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(path + "/" + name + ".txt");
            fileOutputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream,
                    "GBK");
            outputStreamWriter.write(content + "\r\n" + "\r\n");
        } catch (Exception e) {
            Logger.e(e,null);
        } finally {
            // 关闭流
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    Logger.e(e,null);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.e(e,null);
                }
            }
        }
    }

    /**
     * 写文件
     *
     * @param text
     */
    public static void writeFile(String text, String path, String name) {

        FileWriter fw = null;
        try {
            File file = new File(path + "/" + name + ".txt");
            fw = new FileWriter(file, true);
        } catch (IOException e) {
            Logger.e(e,null);
            return;
        }
        // If the FileWriter could not be opened, the method has already returned above.
        PrintWriter pw = new PrintWriter(fw);
        pw.println(text);
        pw.flush();
        try {
            fw.flush();
            pw.close();
            fw.close();
        } catch (IOException e) {
            Logger.e(e,null);
        }
    }

    /**
     * 读取inputStream
     * @param in
     * @return
     */
    public static String readFile(InputStream in) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(in);
            StringBuilder sBuilder = new StringBuilder();
            char []buffer = new char[1024];
            int len = 0;
            while (( len= reader.read(buffer))!= -1) {
                sBuilder.append(buffer, 0, len);
            }
            return  sBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeSlient(reader);
        }
        return null;
    }

    /**
     * 保存内容到指定的路径
     */
    public static void saveFile(byte[] content, String path, String name) {

        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bos = null;
        try {

            File dir = new File(path);
            if (false == dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(path + "/" + name + ".txt");
            fileOutputStream = new FileOutputStream(file, true);
            bos = new BufferedOutputStream(fileOutputStream);
            bos.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * path is a prefix to which each ECGFileFormat's toString() is appended. The DATA format's
     * file is kept. Missing files count as deleted; the result is false only if an existing file
     * fails to delete.
     */
    public static boolean deleteECGFile(String path) {
        boolean allDelete = true;
        for (int i = 0; i < ECGFileFormat.values().length; i++) {

            if (!ECGFileFormat.values()[i].equals(ECGFileFormat.DATA)) {
                File file = new File(path + ECGFileFormat.values()[i].toString());
                if (file.exists()) {
                    if (!file.delete()) {
                        allDelete = false;
                    }
                }
            }
        }
        return allDelete;
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 要删除的根目录
     * @return
     */
    public static boolean deleteAllFile(File dir) {

        boolean success = true;
        if (!dir.exists()) {
            return true;
        }
        if (dir.isFile()) {
            return dir.delete();
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    boolean isSuccess = deleteAllFile(file);
                    if (!isSuccess) {
                        success = false;
                    }
                }
            }
        }
        return success;
    }
    /**
     * 递归删除目录下已上传(post >= 3)的心电文件
     *
     * @param dir 要删除的根目录
     * @return
     */
    public static boolean deleteFilesUploaded(File dir) {

        boolean success = true;
        if (!dir.exists()) {
            return true;
        }
        if (dir.isFile()) {
            dir.delete();
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String path = file.getAbsolutePath();
                    String id = null;
                    if (path.substring(path.length() - 3, path.length()).equals("ort")) {
                        id = path.substring(0, path.length() - 6);
                    } else {
                        id = path.substring(0, path.length() - 4);
                    }
                    ECGResult result = null;
                    result = DfthSDKManager.getManager().getDatabase().getECGResult(id);
                    if (result != null) {
                        if (result.getPost() >= 3) {
                            boolean isSuccess = deleteFilesUploaded(file);
                            if (!isSuccess) {
                                success = false;
                            }
                        }
                    }
                }
            }
        }
        return success;
    }

    /**
     * 获取指定目录占用的容量
     *
     * @param dir 指定的目录
     * @return
     */
    public static long getFileSize(File dir) {
        long size = 0;
        if (dir.isFile()) {
            return dir.length();
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getFileSize(file);
            }
        }
        return size;
    }

    /**
     * Serialises the current thread's stack as JSON, including this method's own frame at the top.
     */
    public static String getTraceString() {
        return new Gson().toJson(new Throwable().getStackTrace());
    }

    /**
     * copy file form assets to sdcard dir.
     */
    public static boolean copyFromAssets(String assetsFileName, String sdFileName) {
        boolean success = false;
        try {
            AssetManager manager = SdkApp.getContext().getAssets();
            InputStream in = manager.open(assetsFileName);
            File file = new File(sdFileName);
            if (file.exists()) {
                file.delete();
            }
            checkFile(file);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }
}
