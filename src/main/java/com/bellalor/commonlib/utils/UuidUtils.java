/*
 * Produces an identifier kept in shared preferences under "UUID_S" and backed by a file on
 * external storage, so a value written there earlier can be read back instead of making a new one.
 * init checks preferences first and only touches storage when that value is empty: it reads the
 * existing file through readUuidFromFile, or generates a random UUID and writes it with
 * saveUuidToSD, then stores the result in preferences. Both helpers rebuild the same path from
 * getSDPATH, the directory name and a fixed file name, so the three places must stay in step.
 */
package com.bellalor.commonlib.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 获取UUID的工具类
 */
public class UuidUtils {

    /**
     * Once preferences hold a non-empty value, this returns without any storage access; when no SD
     * card is present only a toast is shown and nothing is stored, so the next call goes through
     * the same checks again.
     */
    public static void init() {
        String uuid;
        SdcardUtils sdcardUtils = new SdcardUtils();
        if (TextUtils.isEmpty(SharePreferUtil.getString("UUID_S"))) {
            //判断SD卡是否存在
            boolean sdCardExist = SdcardUtils.existSdcard();
            if (sdCardExist) {
                File fileDir = new File(sdcardUtils.getSDPATH() + ".91fc4ecf-60b5-45cb-aaf3-bf2ec315712d");
                File file = new File(fileDir, ".9bd-90h9");
                // The read path needs both the directory and the file; if only the directory
                // exists, creatSDDir is called again and a fresh UUID is generated and written.
                boolean fileExist = sdcardUtils.isFileExist(".91fc4ecf-60b5-45cb-aaf3-bf2ec315712d");

                if (fileExist && file.exists()) {
                    uuid = readUuidFromFile(sdcardUtils, ".91fc4ecf-60b5-45cb-aaf3-bf2ec315712d");
                } else {
                    sdcardUtils.creatSDDir(".91fc4ecf-60b5-45cb-aaf3-bf2ec315712d");
                    uuid = UUID.randomUUID().toString();
                    saveUuidToSD(sdcardUtils, ".91fc4ecf-60b5-45cb-aaf3-bf2ec315712d", uuid);
                }
                // Whatever readUuidFromFile returned is stored as is, including null when the read
                // threw.
                SharePreferUtil.putString("UUID_S", uuid);
            } else {
                ToastUtils.getInstance().show("SD卡不存在！");
            }

        }
    }

    //从sd卡的文件中读取uuid
    private static String readUuidFromFile(SdcardUtils sdcardUtils, String dir) {
        // Reads the whole file in 100-char chunks and returns its text without trimming, so any
        // stray whitespace in the file becomes part of the id.
        File fileDir = new File(sdcardUtils.getSDPATH() + dir);
        File file = new File(fileDir, ".9bd-90h9");
        FileReader fr = null;
        try {
            fr = new FileReader(file);
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[100];
            int length = 0;
            // read returns -1 at end of file, which ends the loop.
            while ((length = fr.read(buffer)) > 0) {
                sb.append(buffer, 0, length);
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
            LogUtils.w("ABSdk", e.getMessage(), true);
        } catch (IOException e) {
            LogUtils.w("ABSdk", e.getMessage(), true);
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    LogUtils.w("ABSdk", e.getMessage(), true);
                }
            }
        }
        // Reached only after one of the exceptions above was caught and logged.
        return null;
    }

    //保存到SD卡中
    private static void saveUuidToSD(SdcardUtils sdcardUtils, String dir, String value) {
        // Writes the value as UTF-8 only when the file does not exist yet, so an id already on the
        // card is never replaced; if the directory is missing, FileOutputStream throws
        // FileNotFoundException, which is logged and nothing is written.
        File fileDir = new File(sdcardUtils.getSDPATH() + dir);
        //创建文件，并写入uuid
        File file = new File(fileDir, ".9bd-90h9");
        if (!file.exists()) {
            OutputStreamWriter write;
            try {
                write = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
                try {
                    write.write(value);
                    write.flush();
                    write.close();
                } catch (IOException e) {
                    LogUtils.w("ABSdk", e.getMessage(), true);
                }

            } catch (UnsupportedEncodingException e) {
                LogUtils.w("ABSdk", e.getMessage(), true);
            } catch (FileNotFoundException e) {
                LogUtils.w("ABSdk", e.getMessage(), true);
            }


        }
    }
}
