/*
 * Ordered request parameters: string pairs, and for each key a list of files with their name and
 * media type. LinkedHashMap keeps insertion order, so a query string follows the order of put
 * calls.
 */
package com.selvezo.c_network.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;

/**
 * <p>描述：请求参数：普通参数与文件参数</p>
 */
public class HttpParams {

    /**
     * 普通参数，值为 null 的不加入
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    /**
     * 文件参数
     */
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        // A null key or value is dropped without notice; a repeated key replaces the value but
        // keeps its first position.
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            // Keys from params overwrite existing ones; the file lists are taken by reference, so
            // both objects hold the same list for each copied key.
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    public void put(String key, File file, String fileName, MediaType contentType) {
        if (key == null || file == null) {
            return;
        }
        // Files under one key accumulate: two puts under images give a list of two wrappers.
        List<FileWrapper> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(new FileWrapper(file, fileName, contentType));
    }

    @Override
    public String toString() {
        // Files appear by their file names through FileWrapper.toString.
        return urlParamsMap + " files=" + fileParamsMap;
    }

    /**
     * 一个待上传的文件
     */
    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final MediaType contentType;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }

        @Override
        public String toString() {
            return fileName;
        }
    }
}
