/*
 * Replaces ARouter's ClassUtils lookup for Robolectric. It walks each class-path directory for the
 * package and returns the fully qualified names of the class files found there.
 */
package com.torsavel.android;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no dex files to scan: list the generated route classes from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> names = new HashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // File.list() gives null for jar entries and for directories that lack the package, so
            // only classes compiled into directories are found, and only at the package's top
            // level.
            String[] files = new File(entry, packageName.replace('.', '/')).list();
            if (files == null) {
                continue;
            }
            for (String f : files) {
                if (f.endsWith(".class")) {
                    // Strips the six characters of ".class": a file X.class in package a.b becomes
                    // a.b.X, and nested classes with a $ in their names are listed too.
                    names.add(packageName + "." + f.substring(0, f.length() - 6));
                }
            }
        }
        return names;
    }
}
