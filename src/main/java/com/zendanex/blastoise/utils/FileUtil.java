/*
 * Works with files under the app's external files directory for the Downloads type, and with plain
 * paths. It checks whether a file exists, takes the last path segment, deletes a file or a whole
 * directory tree, and writes a string to a file. exists and appFilePath both read the public,
 * mutable DOWNLOAD_DIR_TYPE, so changing it moves where both look.
 */
package com.zendanex.blastoise.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil
{
    public static String DOWNLOAD_DIR_TYPE = Environment.DIRECTORY_DOWNLOADS;

    /**
     * 某个文件是否存在
     *
     * @param fileName
     *
     * @return
     */
    public static boolean exists(Context context, String fileName)
    {
        return new File(appFilePath(context), fileName).exists();
    }

    public static String appFilePath(Context context)
    {
        // Context.getExternalFilesDir gives an app-specific directory of the given type on
        // external storage.
        return context.getExternalFilesDir(DOWNLOAD_DIR_TYPE).getAbsolutePath();
    }

    public static String fileName(String filePath)
    {
        // lastIndexOf returns -1 when there is no slash, so the whole string comes back.
        // "a/b/c.txt" gives "c.txt", and a path ending in a slash gives an empty string.
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     *
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath)
    {
        File file = new File(filePath);
        // Only an existing regular file is removed; a directory or a missing path returns false.
        if (file.exists() && file.isFile())
        {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除文件夹以及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     *
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String filePath)
    {
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator))
        {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory())
        {
            return false;
        }
        flag = true;
        // Children are deleted depth-first before the directory itself, since File.delete removes
        // only empty directories. The loop stops at the first child that fails, and the method
        // then returns false, leaving the remaining entries in place.
        File[] files = dirFile.listFiles();
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isFile())
            {
                //删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                {
                    break;
                }
            } else if (files[i].isDirectory())
            {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                {
                    break;
                }
            }
        }
        if (!flag)
        {
            return false;
        }
        //删除当前空目录
        if (dirFile.delete())
        {
            return true;
        } else
        {
            return false;
        }
    }


    /**
     * 把String保存成文件，异常时静默忽略
     *
     * @param path
     * @param content
     */
    public static void writeFile(String path, String content) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                // Missing parent directories are created first; the file is then opened for
                // overwrite, not append.
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // getBytes uses the platform default charset. Any exception, from creating
                // directories through writing, is swallowed, so a caller cannot tell whether the
                // write happened.
                fileOutputStream.write(content.getBytes());
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {

        }
    }
}
