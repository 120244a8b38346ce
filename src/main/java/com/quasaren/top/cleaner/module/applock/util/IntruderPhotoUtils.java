/*
 * Deletes the file at path and returns File.delete's result, which is false when nothing was
 * removed.
 */
package com.quasaren.top.cleaner.module.applock.util;

import java.io.File;

/**
 * Intruder photo files.
 */
public class IntruderPhotoUtils {
    public static boolean deletePhoto(String path) {
        return new File(path).delete();
    }
}
