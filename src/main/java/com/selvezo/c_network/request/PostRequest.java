/*
 * Builds the OkHttp POST request from the parameters collected in the inherited params. build
 * chooses one of three bodies. When upJson has set JSON text, that text is the body and the string
 * parameters go on the query string. With no file parameters, the body is a url-encoded form.
 * Otherwise it is a multipart form holding every string parameter and every file. When files are
 * present and a progress callback was given, the multipart body is wrapped so that each write of
 * bytes posts the running count through MAIN. The last callback set by params or addFileParams
 * applies to the whole body.
 */
package com.selvezo.c_network.request;


import com.selvezo.c_network.body.ProgressResponseCallBack;
import com.selvezo.c_network.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * <p>描述：POST 请求：表单参数；有文件时为 multipart 上传；upJson 时以 JSON 为请求体（参数拼在地址上）</p>
 */
public class PostRequest extends BaseRequest<PostRequest> {

    /**
     * Content type for upJson bodies, with the UTF-8 charset declared.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Stays null until upJson is called. Any non-null value switches build to JSON mode, where
     * file parameters are not sent. Passing null returns to form or multipart mode.
     */
    private String json;

    /**
     * One callback for the whole request. Each params or addFileParams call overwrites it, even
     * with null.
     */
    private ProgressResponseCallBack progressCallBack;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * 上传一个文件
     */
    public PostRequest params(String key, File file, String fileName, MediaType contentType, ProgressResponseCallBack callBack) {
        params.put(key, file, fileName, contentType);
        progressCallBack = callBack;
        return this;
    }

    /**
     * 以同一个键上传多个文件
     */
    public PostRequest addFileParams(String key, List<File> files, ProgressResponseCallBack callBack) {
        // A null list adds no files, but the callback below is still replaced.
        if (files != null) {
            for (File file : files) {
                // The type is guessed from the file name only. A name with no known type gives
                // null, which falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                params.put(key, file, file.getName(), MediaType.parse(type == null ? "application/octet-stream" : type));
            }
        }
        progressCallBack = callBack;
        return this;
    }

    /**
     * 以 JSON 字符串为请求体
     */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder build(HttpUrl httpUrl) {
        // JSON mode wins over the other two modes, so a request with both upJson and files sends
        // only the JSON.
        if (json != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            // These are added to any query already in httpUrl. HttpUrl.Builder encodes them.
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return new Request.Builder().url(urlBuilder.build()).post(RequestBody.create(JSON, json));
        }
        RequestBody body;
        // With no files the body is a plain form, so no progress is reported even if a callback is
        // set.
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
                for (HttpParams.FileWrapper wrapper : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), wrapper.fileName, RequestBody.create(wrapper.contentType, wrapper.file));
                }
            }
            // Only multipart bodies are wrapped. Form and JSON bodies never call the progress
            // callback.
            body = progressCallBack == null ? multipart.build() : new ProgressRequestBody(multipart.build(), progressCallBack);
        }
        return new Request.Builder().url(httpUrl).post(body);
    }

    /**
     * 写出请求体时在主线程报告上传进度
     */
    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;

        private final ProgressResponseCallBack callBack;

        ProgressRequestBody(RequestBody delegate, ProgressResponseCallBack callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Total comes from the delegate. If it reports -1 (unknown length), the done flag
            // never becomes true.
            final long total = contentLength();
            // Counts the bytes that pass into sink. Okio.buffer sits in front, so counts arrive
            // per buffered chunk, not per delegate write.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Copies the count into a final local so that each posted Runnable reports the
                    // value at its own write, not a later one.
                    final long now = written;
                    // Posts once per write, so a large upload queues many callbacks on MAIN's
                    // thread.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponseProgress(now, total, now == total);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            // The counting buffer still holds the tail of the body. Without this flush those bytes
            // never reach sink and the final now == total call never happens.
            counting.flush();
        }
    }
}
