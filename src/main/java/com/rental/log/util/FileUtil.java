/*
 * Reads, appends to and deletes text files for the log managers. Every public method is
 * synchronized on the class. This matters because writeTxtToFile and removeLocalLogFile both go
 * through the static file field, which is set inside that lock.
 */
package com.rental.log.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写
 */

public class FileUtil {
    /**
     * Shared target of the most recent write or delete, meaningful only within one synchronized
     * call.
     */
    private static File file;

    /**
     * 从本地文件读取内容
     *
     * @return content 文件读取内容
     */
    public synchronized static String readTxtFromFile(String filePath, String fileName) {
        // Lines are joined with no separator. A read error returns whatever was read so far, so a
        // missing file gives an empty string.
        StringBuilder sb = new StringBuilder();
        File file = new File(filePath + fileName);
        try {
            FileInputStream instream = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(instream, StandardCharsets.UTF_8));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            instream.close();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 将内容写入本地文件
     *
     * @param content  要上送的结构体
     * @param fileName 文件名
     */
    public synchronized static void writeTxtToFile(String content, String filePath, String fileName) {
        Log.d("log-write", "thread==" + Thread.currentThread().getName() + "==fileName==" + fileName);
        //生成文件夹之后，再生成文件，不然会出错
        makeFilePath(filePath, fileName);
        // Each call appends exactly one line terminated by CRLF.
        String strContent = content + "\r\n";
        try {
            if (!file.exists()) {
                //文件夹不存在要生成文件夹
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode rwd writes content synchronously to the device, and seeking to the current
            // length turns the write into an append.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes(StandardCharsets.UTF_8));
            raf.close();
        } catch (Exception e) {
            Log.e("log-write", "Error on write File:" + e);
        }
    }

    //生成文件
    private static void makeFilePath(String filePath, String fileName) {

        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            Log.e("log-write", "Error on make File:" + e);
        }
    }

    //生成文件夹
    private static void makeRootDirectory(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the last directory level; writeTxtToFile falls back to mkdirs
                // on the parent if the file still does not exist.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.e("log-write", "Error on make Dir:" + e);
        }
    }

    /**
     * 移除日志文件
     */
    public synchronized static boolean removeLocalLogFile(String filePath) {
        // Reports true when the file did not exist, so callers treat an absent file as removed.
        boolean removed = true;
        file = new File(filePath);
        if (file.exists()) {
            removed = file.delete();
        }
        return removed;
    }

}
