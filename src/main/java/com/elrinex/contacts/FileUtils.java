/*
 * Builds one fixed path under the external storage root to a properties file, and can recreate any
 * given file as a new empty file. The constructor resolves the storage root once, so
 * getPropertiesFile always joins that stored prefix with the file name.
 */
package com.elrinex.contacts;

import android.os.Environment;

import java.io.File;

class FileUtils {
    private final String DIRECTORY = "/Android/data/com.elrinex.libs/";
    private final String PROPERTIES_FILE = "libs.properties";
    private final String PROGRAM;

    FileUtils() {
        PROGRAM = Environment.getExternalStorageDirectory().getAbsolutePath() + DIRECTORY;
    }

    File getPropertiesFile() {
        String path = PROGRAM + PROPERTIES_FILE;
        return new File(path);
    }

    /**
     * Returns false for null or on any exception; an existing file is deleted first, so success
     * means a fresh empty file.
     */
    boolean createFile(File file) {
        boolean success = false;
        if (file == null) {
            return success;
        }
        try {
            if (file.exists()) {
                file.delete();
            }
            // Missing parent directories are made first, since createNewFile needs them to exist.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            success = file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
