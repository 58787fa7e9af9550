package com.bellalor.commonlib.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files on the external storage. Names given to the instance methods are relative to getSDPATH.
 */
public class SdcardUtils {

    private final String SDPATH;

    public SdcardUtils() {
        SDPATH = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * The external storage root, ending in "/".
     */
    public String getSDPATH() {
        return SDPATH;
    }

    public static boolean existSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean fileExit(String path) {
        return path != null && new File(path).exists();
    }

    public boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    public File creatSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        dir.mkdirs();
        return dir;
    }
}
