/*
 * Reads a whole file into memory, either as raw bytes from a path or as a Base64 string. getBase64
 * builds a File from the path and hands it to file2Base64. file2Base64 returns null when the file
 * is null, missing or unreadable, printing the exception. readStream instead throws any error to
 * its caller.
 */
package com.rental.theme.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileConvertToStreamUtil {

    /**
     * @param filePath 文件路径，将文件转成字节流
     * @return byte[] 字节流
     * @throws Exception 异常（文件没找到，转换错误...）
     */
    public static byte[] readStream(String filePath) throws Exception {
        FileInputStream inStream = new FileInputStream(filePath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // The file is copied in 1024-byte chunks until read returns -1, so a 2500-byte file takes
        // reads of 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        // The byte array is still available after the output stream is closed.
        return outStream.toByteArray();
    }

    public static String file2Base64( File file )
    {
        if( file == null )
            return null;
        FileInputStream fin = null;
        String result = null;
        try
        {
            // 读取文件内容
            fin = new FileInputStream( file );
            // The buffer length comes from available(), and one read call fills it.
            byte[] buffer = new byte[fin.available()];
            fin.read( buffer );
            // base64编码数据
            result = Base64.encode( buffer );
        }
        catch( FileNotFoundException e )
        {
            e.printStackTrace();
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
        finally
        {
            // The stream is closed whether or not encoding succeeded. A failure to close is
            // printed, not thrown, and result is still returned.
            if( fin != null )
            {
                try
                {
                    fin.close();
                }
                catch( IOException e )
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static File pathConvertToFile(String path){
        return new File(path);
    }

    public static String getBase64(String path){
        return file2Base64(pathConvertToFile(path));
    }
}
