/*
 * Gives a recording a path without extension, fixed once from its start time and member and saved
 * to the database, and checks which of its .ecg, .dat and .ini files exist there. Downloads are
 * written through generateECGFile, either as a whole zip unpacked by extension or as one file of a
 * given type, and deleteFile removes them again.
 */
package com.elrinex.sdk.file;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where a recording's files are kept and which of them are there.
 */
public class ECGFiles {
    /**
     * Names files to the second, with one folder per member under the ECG store path.
     */
    private static final String STORE_TIME_FORMAT = "yyyy_MM_dd_HH_mm_ss";
    /**
     * Order matters: getFormat reports the first missing type in this order.
     */
    private static final ECGFileUploadManager.FileType[] NEEDED = {
            ECGFileUploadManager.FileType.ECG, ECGFileUploadManager.FileType.DAT, ECGFileUploadManager.FileType.INI};

    /**
     * The path, without extension, of the files of a recording started at time by the member.
     */
    public static String getECGStorePath(long time, String userId) {
        return FileUtils.ECG_STORE_PATH + "/" + userId + "/" + MathUtils.getStrTimeByLong(time, STORE_TIME_FORMAT);
    }

    /**
     * True only when the path is set and all three files exist.
     */
    public static boolean isExistFile(ECGResult result) {
        return getFormat(result) == null;
    }

    /**
     * The file to fetch next: the whole zip when the recording has no local files, else the
     * first of .ecg, .dat and .ini that is missing; null when all are there.
     */
    public static ECGFileUploadManager.FileType getFormat(ECGResult result) {
        String path = result.getPath();
        if (path == null) {
            return ECGFileUploadManager.FileType.DOWNLOAD_ZIP;
        }
        // Example: with .ecg present and .dat and .ini missing, the result is DAT; with none of
        // the three present it is DOWNLOAD_ZIP, not ECG.
        ECGFileUploadManager.FileType missing = null;
        int present = 0;
        for (ECGFileUploadManager.FileType type : NEEDED) {
            if (new File(path + extension(type)).exists()) {
                present++;
            } else if (missing == null) {
                missing = type;
            }
        }
        return present == 0 ? ECGFileUploadManager.FileType.DOWNLOAD_ZIP : missing;
    }

    public static void deleteFile(ECGResult result, ECGFileUploadManager.FileType type) {
        if (result.getPath() == null) return;
        // DOWNLOAD_ZIP stands for the whole set, so all three files go; a recording without a path
        // has nothing to delete.
        if (type == ECGFileUploadManager.FileType.DOWNLOAD_ZIP) {
            for (ECGFileUploadManager.FileType needed : NEEDED) {
                FileUtils.deleteFile(new File(result.getPath() + extension(needed)));
            }
        } else {
            FileUtils.deleteFile(new File(result.getPath() + extension(type)));
        }
    }

    /**
     * Unpacks a downloaded zip of the recording's files next to each other at its path.
     */
    public static void generateECGFile(ECGResult result, InputStream zip) throws IOException {
        String path = ensurePath(result);
        ZipInputStream in = new ZipInputStream(zip);
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String name = entry.getName();
                int dot = name.lastIndexOf('.');
                // Only the part from the last dot is kept, so an entry "x/rec.dat" is written to
                // path + ".dat". Folders and names without a dot are skipped, and a later entry
                // with the same extension overwrites an earlier one.
                if (entry.isDirectory() || dot < 0) continue;
                write(in, new File(path + name.substring(dot)));
            }
        } finally {
            // Closing the zip stream also closes the stream it wraps.
            in.close();
        }
    }

    public static void generateECGFile(ECGResult result, ECGFileUploadManager.FileType type, InputStream data) throws IOException {
        String path = ensurePath(result);
        try {
            write(data, new File(path + extension(type)));
        } finally {
            // The caller's stream is closed here even when writing fails.
            data.close();
        }
    }

    private static String ensurePath(ECGResult result) {
        if (result.getPath() == null) {
            // Only the first download fixes the path, and it is stored so that later checks find
            // the same files.
            result.setPath(getECGStorePath(result.getMeasureStartTime(), result.getUserId()));
            DfthSDKManager.getManager().getDatabase().updateECGResult(result);
        }
        return result.getPath();
    }

    private static void write(InputStream in, File file) throws IOException {
        FileUtils.checkFile(file);
        FileOutputStream out = new FileOutputStream(file);
        try {
            FileUtils.copyFile(in, out);
        } finally {
            // Only the output is closed; the input belongs to the caller.
            out.close();
        }
    }

    private static String extension(ECGFileUploadManager.FileType type) {
        switch (type) {
            case DAT:
                return ECGFileFormat.DAT.toString();
            case INI:
                return ECGFileFormat.INI.toString();
            case SPORT:
                return ECGFileFormat.SPORT.toString();
            // ECG and every other type, DOWNLOAD_ZIP included, map to .ecg.
            default:
                return ECGFileFormat.ECG.toString();
        }
    }
}
