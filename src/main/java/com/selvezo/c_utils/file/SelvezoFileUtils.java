/*
 * File helpers built on java.io.File for creating, deleting, measuring, reading and writing.
 * delDir and getDirSize walk directory trees recursively. writerFile calls createDir before
 * opening the file.
 */
package com.selvezo.c_utils.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 类描述：文件Util
 */
public class SelvezoFileUtils {

    /**
     * 创建目录（含上级目录），已存在时不做处理
     */
    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        // Checking isDirectory first returns true for an existing directory, where mkdirs alone
        // would return false. If a plain file occupies the path, both checks fail and the result
        // is false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 删除目录及其中的全部内容
     */
    public static void delDir(String dirPath) {
        delete(new File(dirPath));
    }

    public static boolean delFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted. A directory path returns false and is left alone.
        return file.isFile() && file.delete();
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * 目录（或文件）大小，单位字节；不存在时为 0
     */
    public static long getDirSize(File file) {
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Sums file lengths recursively. Example: files of 100 and 250 bytes plus a
                // subdirectory holding 50 bytes give 400.
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * 按行读取文本文件，各行以换行符连接
     */
    public static String readFileByLines(String filePath) throws IOException {
        StringBuilder sb = new StringBuilder();
        // FileReader uses the platform default charset. try-with-resources closes the reader even
        // when reading throws.
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Newlines go only between lines, so a trailing newline is dropped: "a\nb\n" reads
                // as "a\nb".
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /**
     * 写文件，目录不存在时先创建
     *
     * @param append true 追加，false 覆盖
     */
    public static void writerFile(String dirPath, String fileName, String content, boolean append) throws IOException {
        // The result is not checked. If the directory cannot be made, FileWriter throws
        // IOException.
        createDir(dirPath);
        // With append false, an existing file is truncated before writing.
        try (FileWriter writer = new FileWriter(new File(dirPath, fileName), append)) {
            writer.write(content);
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children are deleted
        // before their parent because a directory must be empty to delete. The delete results are
        // not returned, so delDir gives no outcome.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
