/*
 * Uploads a live image. execute checks params, signals start, passes params and callback to
 * SelvezoHDService, then builds a POST with type and, when an image path is given, the file's
 * bytes as a Base64 string. imageToBase64 reads the whole file into memory and returns null on an
 * empty path or any read failure, which execute turns into an HTTP_1000 error before anything is
 * sent. Network results are mapped onto the SelvezoHDSimpleCallback as success or HTTP_1000, each
 * followed by onComplete.
 */
package com.selvezo.service_hd_module.http.push.service;

import android.text.TextUtils;
import android.util.Base64;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.push.LiveImgUploadEntity;
import com.selvezo.entity_module.hd.push.params.LiveImgUploadParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.push.SelvezoLiveImagesUpload;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SelvezoLiveImgUploadService extends SelvezoHDService<LiveImgUploadParams,
        SelvezoHDSimpleCallback<LiveImgUploadEntity>> {

    @Override
    public void execute(LiveImgUploadParams params,
                        SelvezoHDSimpleCallback<LiveImgUploadEntity> callback) {
        // Null params stop here before onStart, so the callback hears nothing at all.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);
        // A non-null api on the params overrides SelvezoLiveImagesUpload's URL.
        PostRequest upload =
                SelvezoHttp.post((params.getApi() == null) ? SelvezoLiveImagesUpload.getUrl() : params.getApi())
                        .cacheMode(CacheMode.NO_CACHE)
                        .bindLifecycle(lifecycle)
                        .params("type", params.getType());

        // A null images path sends only type. An empty path such as "" passes this check and
        // imageToBase64 returns null, but the condition below is false for an empty string, so the
        // request goes out with a null image value.
        if (params.getImages() != null) {
            String image = imageToBase64(params.getImages());
            // A non-empty path that cannot be read ends the upload with HTTP_1000 instead of sending it.
            if (image == null && !TextUtils.isEmpty(params.getImages())) {
                if (callback != null) {
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE,
                            SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
                return;
            }
            upload.params("image",image);
        }
        SelvezoLogUtils.e("uploadparams = "+upload.getParams().toString());
        if (callback == null) {
            upload.execute();
        } else {
            upload.execute(new SimpleCallBack<LiveImgUploadEntity>() {
                @Override
                public void onSuccess(LiveImgUploadEntity res) {
                    super.onSuccess(res);
                    callback.onSuccess(res);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Same mapping as the unreadable-file case above: the exception's details do
                    // not reach the callback.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE,
                            SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public String imageToBase64(String path) {
        // A null or empty path gives null, the same value a read failure gives, so the caller
        // cannot tell the two apart.
        if(TextUtils.isEmpty(path)){
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // The buffer is sized from available() on the freshly opened file and filled by a single
        // read call.
        try{
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        }catch (Exception e){
            // Any failure, including a missing file, leaves result null. execute treats that null
            // as an unreadable image.
            e.printStackTrace();
        }finally {
            // The stream is closed whether or not reading worked. A failure to close is only
            // printed and does not change result.
            if(null !=is){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
